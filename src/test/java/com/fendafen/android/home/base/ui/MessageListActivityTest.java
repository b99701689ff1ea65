/*
 * Tests the message list's read, detail, delete and login-prompt flows against a stubbed paging
 * endpoint and a stubbed status endpoint. open() logs in and answers the paging call with one page
 * holding messages 3 and 4. It then waits until the adapter has both, and checks that the first
 * request asked for pages of 10. Tests tap rows through tap() and read the status endpoint's last
 * request body to see which ids and status the activity sent.
 */
package com.fendafen.android.home.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.base.TestLogin;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.person.account.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MessageListActivityTest extends AppTestCase {

	@BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@After
	public void dropStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	/**
	 * Builds one message as the server sends it. Status 0 is the unread state the tap test starts
	 * from, and the content is the title plus a fixed suffix so the detail screen can be checked.
	 */
	private static Map<String, Object> message(long id, int status, String title) {
		Map<String, Object> m = new HashMap<>();
		m.put("id", id);
		m.put("userId", "7");
		m.put("category", 1);
		m.put("msgType", 1);
		m.put("msgTypeName", "消息");
		m.put("title", title);
		m.put("content", title + "的内容");
		m.put("createtime", 1462070400000L);
		m.put("status", status);
		return m;
	}

	private MessageListActivity activity;
	private ListView list;

	@Before
	public void open() throws Exception {
		TestLogin.login("GUID-0001", 1);
		Map<String, Object> page = new HashMap<>();
		page.put("pageNo", 0);
		page.put("totalPages", 1);
		page.put("pageData", Arrays.asList(message(3, 0, "保养提醒"), message(4, 1, "违章提醒")));
		backend.answer("/client/account/user/getMsgByPaging", page);
		backend.answer("/client/account/user/updateMsgStatusBath", "ok");
		activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		// Rows are read from the pull-to-refresh view's inner ListView, which may carry header
		// views.
		list = (ListView) activity.listView.getRefreshableView();
		waitFor(() -> activity.adapter.getCount() == 2);
		assertTrue(backend.last("/client/account/user/getMsgByPaging").body.contains("\"pageSize\":10"));
	}

	private void tap(int index) {
		// Adapter positions include header views, so index 0 is the first message only after
		// skipping them; for example, with one header, tap(1) clicks position 2.
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void tappingAnUnreadMessageMarksItReadAndOpensItsDetail() throws Exception {
		tap(0);
		// The status update runs in the background, so the test waits for a request carrying id 3
		// and then checks that the status sent was 1.
		waitFor(() -> backend.last("/client/account/user/updateMsgStatusBath") != null
				&& backend.last("/client/account/user/updateMsgStatusBath").body.contains("\"ids\":\"3\""));
		assertTrue(backend.last("/client/account/user/updateMsgStatusBath").body.contains("\"status\":1"));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

		MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
		assertEquals("保养提醒", ((TextView) screen.findViewById(R.id.tv_message_title)).getText().toString());
		assertEquals("保养提醒的内容", ((TextView) screen.findViewById(R.id.tv_message_content)).getText().toString());
	}

	@Test
	public void loginMessageOffersLoginWhileLoggedOut() throws Exception {
		// Being logged out is what makes the detail screen offer a login action for this message.
		Application.getInstance().onLogout();
		// The message is parsed with the app's own Gson, so its fields map the way pushed messages
		// do; msgType 7 is the type this test expects to offer login.
		android.os.Parcelable msg = Application.getInstance().getGson().fromJson(
				"{\"id\":5,\"msgType\":7,\"title\":\"登录提醒\",\"content\":\"请登录\",\"status\":1}", PushMessage.class);
		MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class,
				new Intent().putExtra("pushMessage", msg)).setup().get();
		TextView action = (TextView) screen.findViewById(R.id.bt_action);
		assertEquals("登录", action.getText().toString());
		action.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkedMessagesAreDeletedInEditMode() throws Exception {
		activity.findViewById(R.id.layout_action).performClick(); // 编辑
		activity.findViewById(R.id.bt_check_delete).performClick();
		// Deleting with nothing checked only shows a toast and sends nothing.
		assertEquals("请选择要删除的消息", ShadowToast.getTextOfLatestToast());

		// In edit mode a tap checks message 4 instead of opening it.
		tap(1);
		activity.findViewById(R.id.bt_check_delete).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		String body = backend.last("/client/account/user/updateMsgStatusBath").body;
		// Only the checked id is sent, with status 2, and message 3 stays first in the list.
		assertTrue(body, body.contains("\"ids\":\"4\"") && body.contains("\"status\":2"));
		assertEquals("保养提醒", activity.messages.get(0).getTitle());
	}
}
