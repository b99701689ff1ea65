/*
 * Drives ShareActivity. open scripts the three independent loads (sharing info, invitation
 * summary, first history page) and waits until all three fields are set. The test checks the
 * header and the history list, then its pull-up paging, then how share links come about. With an
 * empty linkURL, sharing is refused. After a link is set and onRefresh runs, per-channel invite
 * URLs are built, two of them are shortened through the backend, and the ShareSDK platforms
 * receive those links.
 */
package com.fendafen.android.person.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.person.wallet.ui.WithdrawActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareActivityTest extends AppTestCase {

	/**
	 * Builds one history row where only the nickname and amount vary.
	 */
	private static Map<String, Object> invited(String nick, int amount) {
		return Map.of("userAccount", "138****0000", "weiXinNickName", nick, "applyDate", "2016-05-01", "amount", amount, "statusDesc", "已发放");
	}

	private ShareActivity open() throws Exception {
		// The empty linkURL leaves the activity without a share link until the test sets one.
		backend.answer("/client/uc/getSharingInfo", List.of(Map.of("linkURL", "", "sharingTitle", "邀请好友", "sharingContent", "一起来",
				"logoURL", "http://127.0.0.1:18089/logo.png")));
		backend.answer("/client/account/1/getUserInvitation", Map.of("invitationCode", "ABC123", "amount", 10, "numOfInvited", 3, "totalAmount", 30));
		backend.answer("/client/account/1/getInvitHisByPaging", Map.of("pageNo", 0, "totalPages", 2, "pageData", List.of(invited("小明", 10))));
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
		waitFor(() -> activity.invitaters != null && activity.invitationInfo != null && activity.sharingInfo != null);
		return activity;
	}

	@Test
	public void headerInvitationHistoryAndWechatShare() throws Exception {
		ShareActivity activity = open();
		// totalAmount 30 is shown with a yen sign, and numOfInvited 3 is inserted into the header
		// sentence.
		assertEquals("¥30", ((TextView) activity.findViewById(R.id.tv_totalmoney)).getText().toString());
		assertEquals("已成功邀请3位好友，累计获得", ((TextView) activity.findViewById(R.id.tv_desc_header)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.emptylist).getVisibility());
		View row = activity.invitationAdapter.getView(0, null, activity.listView.getRefreshableView());
		assertEquals("小明", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		String body = backend.last("/client/uc/getSharingInfo").body;
		// The sharing-info request names the Sharing_App sharing code.
		assertTrue(body, body.contains("\"sharingCode\":\"Sharing_App\""));

		backend.answer("/client/account/1/getInvitHisByPaging", Map.of("pageNo", 1, "totalPages", 2, "pageData", List.of(invited("小红", 10))));
		// A drag gesture cannot be played, so the shared reflection helper calls the pull-up
		// listener directly; page 1 is appended to page 0.
		WithdrawActivityTest.pullUp(activity.listView);
		waitFor(() -> activity.invitaters.size() == 2);
		assertTrue(backend.last("/client/account/1/getInvitHisByPaging").body.contains("\"pageNo\":1"));

		// Without a link from the server no share link is built, and sharing is refused.
		activity.findViewById(R.id.btn_wechat).performClick();
		assertEquals("网络异常，暂不能分享，请退出稍后再试", ShadowToast.getTextOfLatestToast());

		// With a link, the loading dialog's refresh builds the invite links and shortens them.
		String invite = "http://127.0.0.1:18089/invite.html?activityId=2&channelId=10%d&invitecode=ABC123";
		// The pattern yields channel ids 101, 102 and 103; only 101 and 102 get short links, which
		// is why the timeline link is later expected in its long form.
		backend.shortUrl(String.format(invite, 1), "http://t.cn/w1").shortUrl(String.format(invite, 2), "http://t.cn/m2");
		activity.sharingInfo.setLinkURL("http://127.0.0.1:18089/invite.html");
		activity.onRefresh();
		waitFor(() -> "http://t.cn/w1".equals(activity.wechatUrl));
		assertEquals("http://t.cn/m2", activity.messageUrl);
		assertEquals(String.format(invite, 3), activity.timelineUrl);
		activity.findViewById(R.id.btn_wechat).performClick();
		// Idling lets the share call reach the platform object before its last parameters are
		// read.
		idle();
		Platform.ShareParams params = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
		assertEquals("http://t.cn/w1", params.getUrl());
		assertEquals("邀请好友", params.getTitle());

		// The title-bar share lists the platforms; Weibo gets the message link in its text.
		activity.findViewById(R.id.layout_action).performClick();
		// Item 0 of the platform list is Weibo, which receives the message link.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		params = ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareParams();
		assertEquals(activity.messageUrl, params.getUrl());
		// For Weibo the link is also appended to the sharing content to form the text.
		assertEquals("一起来" + activity.messageUrl, params.getText());
	}
}
