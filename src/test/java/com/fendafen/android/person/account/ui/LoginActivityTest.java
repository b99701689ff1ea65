/*
 * Drives the login screen under Robolectric against the stubbed backend from FreshAppTestCase.
 * Each test registers canned replies per request path and works the widgets. It then waits for the
 * asynchronous reply to land and checks the recorded request body and the resulting Application
 * state. Quick login sends a code first and then logs in, password login runs inside
 * NormalLoginFragment, and a logoutType extra makes the screen open with a dialog.
 */
package com.fendafen.android.person.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.base.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class LoginActivityTest extends FreshAppTestCase {

	@Before
	public void setUp() {
		// Recorded requests and answers are shared with earlier tests, so they are cleared first;
		// otherwise backend.last could return a stale body.
		backend.clear();
	}

	/**
	 * Login reply whose salt2 value the quick-login test later expects to find as the token's
	 * login data, "s2".
	 */
	static Map<String, Object> loginResp() {
		Map<String, Object> resp = new HashMap<>();
		resp.put("userId", "u1");
		resp.put("salt2", "s2");
		return resp;
	}

	@Test
	public void quickLoginSendsTheCodeThenLogsInAndOpensMain() throws Exception {
		backend.answer("/client/account/sendVerCode", "ok");
		backend.answer("/client/account/directLogin", loginResp());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
		activity.findViewById(R.id.btn_sendAuthCode).performClick();
		// The send is asynchronous, so the test waits for the success toast before reading the
		// recorded request.
		waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(backend.last("/client/account/sendVerCode").body.contains("smsCodeType=1"));

		((EditText) activity.findViewById(R.id.et_authcode)).setText("1234");
		CheckBox protocol = activity.findViewById(R.id.cb_protocol);
		// With the protocol box unchecked the login button must be disabled; checking it again
		// makes the click below possible.
		protocol.setChecked(false);
		assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
		protocol.setChecked(true);
		activity.findViewById(R.id.btn_login).performClick();
		waitFor(() -> activity.isFinishing());
		String body = backend.last("/client/account/directLogin").body;
		// The body is JSON: the phone typed above comes back as userAccount, and the quick path is
		// marked by isNewVerCode "Y".
		assertTrue(body, body.contains("\"userAccount\":\"13800000000\"") && body.contains("\"isNewVerCode\":\"Y\""));
		Application app = Application.getInstance();
		assertTrue(app.checkLoggedIn());
		assertEquals("13800000000", app.getUserInfo().getUserName());
		assertEquals("s2", app.getToken().getLoginData());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordLoginPostsTheAccountAndShowsTheServerError() throws Exception {
		backend.answer("/client/account/login", 0, "密码错误", null);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.ll_normallogin).performClick();
		// The click switches fragments, and idling lets the transaction commit so the fragment's
		// view exists; if no NormalLoginFragment is found, root stays null and the lookup below
		// fails.
		idle();
		android.view.View root = null;
		for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
			if (f instanceof NormalLoginFragment) root = f.getView();
		}
		EditText password = root.findViewById(R.id.et_password);
		password.setText("123");
		((EditText) root.findViewById(R.id.et_phone)).setText("13800000000");
		root.findViewById(R.id.btn_login).performClick();
		// "123" is three characters, under the six-character minimum, so the check rejects it
		// locally and the toast is already there without waiting.
		assertEquals("密码长度不小于6", ShadowToast.getTextOfLatestToast());

		password.setText("secret1");
		root.findViewById(R.id.btn_login).performClick();
		// The server answers with code 0 and its own message, which the screen is expected to
		// toast unchanged while staying logged out.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		String body = backend.last("/client/account/login").body;
		assertTrue(body, body.contains("\"userAccount\":\"13800000000\"") && body.contains("\"loginData\":"));
		assertFalse(Application.getInstance().checkLoggedIn());
	}

	@Test
	public void aForcedLogoutShowsWhy() {
		// No request is answered here, so the dialog the test expects for a logoutType of 1008
		// comes from the intent alone.
		Intent intent = new Intent().putExtra("logoutType", 1008);
		Robolectric.buildActivity(LoginActivity.class, intent).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
	}
}
