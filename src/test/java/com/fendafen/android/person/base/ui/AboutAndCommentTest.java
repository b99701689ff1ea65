/*
 * Checks the About screen's update state and the feedback form. About reads its state from
 * UmengUpdateAgent, whose update response is static and set per test, so it is reset after each
 * test. Feedback needs a logged-in user and takes its type from a separate picker activity that
 * loads the types from the server. It posts the trimmed content, and an expired-session reply
 * drops the login.
 */
package com.fendafen.android.person.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AboutAndCommentTest extends FreshAppTestCase {

	@Before
	public void setUp() {
		backend.clear();
	}

	@After
	public void noUpdate() {
		// The update response is static; leaving "9.9" set would make the next About screen report
		// an update instead of being current.
		UmengUpdateAgent.setUpdateResponse(null);
	}

	@Test
	public void aboutShowsTheVersionStateAndOffersTheUpdate() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView state = about.findViewById(R.id.tv_new_version);
		// With no update response the screen is expected to settle on the up-to-date text.
		waitFor(() -> "已是最新版本".equals(state.getText().toString()));

		UmengUpdateAgent.setUpdateResponse(new UpdateResponse("9.9"));
		AboutActivity outdated = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView newState = outdated.findViewById(R.id.tv_new_version);
		waitFor(() -> "请点击更新至 9.9".equals(newState.getText().toString()));
		// The count is read just before the click, so the assertion holds whatever checks the
		// screen made while starting.
		int checks = UmengUpdateAgent.getCheckCount();
		outdated.findViewById(R.id.layout_update_to_new_version).performClick();
		assertEquals(checks + 1, UmengUpdateAgent.getCheckCount());
		// A manual update click is expected to switch on the automatic update popup.
		assertTrue(UmengUpdateAgent.isUpdateAutoPopup());
	}

	@Test
	public void feedbackPicksATypeAndSubmitsTheContent() throws Exception {
		AreaDLogin.login(null, 0);
		backend.answer("/client/feedback/getFeedbackType", Map.of("feedbackTypes",
				List.of(Map.of("fdType", "01", "fdName", "功能建议"), Map.of("fdType", "02", "fdName", "程序错误"))));
		backend.answer("/client/feedback/upFeedback", "ok");
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class).setup().get();
		comment.findViewById(R.id.bt_commit).performClick();
		// Empty content is rejected locally before any login or network step.
		assertEquals("请输入意见或建议！", ShadowToast.getTextOfLatestToast());

		comment.findViewById(R.id.layout_expandable).performClick();
		// Robolectric does not pass results between activities built separately, so the picker is
		// built from the captured intent and its result is handed back by hand with receiveResult.
		Intent started = shadowOf(comment).getNextStartedActivity();
		SelectCommentTypeActivity types = Robolectric.buildActivity(SelectCommentTypeActivity.class, started).setup().get();
		ListView list = types.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		// Row 1 is the second type, so the expected choice is fdType "02" with its name shown on
		// the form.
		shadowOf(list).performItemClick(1);
		shadowOf(comment).receiveResult(started, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		assertEquals("程序错误", ((TextView) comment.findViewById(R.id.tv_commentTypeValue)).getText().toString());

		((EditText) comment.findViewById(R.id.et_commentContent)).setText(" 地图太慢 ");
		((EditText) comment.findViewById(R.id.et_contact)).setText("qq 123");
		comment.findViewById(R.id.bt_commit).performClick();
		waitFor(() -> comment.isFinishing());
		String body = backend.last("/client/feedback/upFeedback").body;
		// The content " 地图太慢 " is posted trimmed, while the contact "qq 123" keeps its inner
		// space.
		assertTrue(body, body.contains("\"feedbackType\":\"02\"") && body.contains("\"feedbackContent\":\"地图太慢\"")
				&& body.contains("\"contact\":\"qq 123\""));
		assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackNeedsLoginAndAnExpiredSessionGoesToLogin() throws Exception {
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class).setup().get();
		((EditText) comment.findViewById(R.id.et_commentContent)).setText("x");
		comment.findViewById(R.id.bt_commit).performClick();
		// Logged out, the submit only toasts; no feedback path has been answered yet.
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

		AreaDLogin.login(null, 0);
		// The second submit runs after logging in and gets code 1005, and the test expects the
		// screen to close, the session to be cleared and the login screen to open.
		backend.answer("/client/feedback/upFeedback", 1005, "过期", null);
		comment.findViewById(R.id.bt_commit).performClick();
		waitFor(() -> comment.isFinishing());
		assertFalse(Application.getInstance().checkLoggedIn());
		Intent next = shadowOf(comment).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
