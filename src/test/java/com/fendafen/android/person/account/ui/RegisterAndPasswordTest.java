/*
 * Covers registration and the two password forms of AccountSecurityActivity against the stubbed
 * backend. Each test answers the paths it needs and fills the form. It checks both what the screen
 * rejects locally and the JSON it finally posts. With modifyType 3 the phone is typed by hand;
 * with modifyType 2 it comes from the logged-in account, and success ends the session.
 */
package com.fendafen.android.person.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.home.AreaDLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterAndPasswordTest extends FreshAppTestCase {

	@Before
	public void setUp() {
		backend.clear();
	}

	@Test
	public void registerSendsTheCodeAndTheAccountThenCloses() throws Exception {
		backend.answer("/client/account/sendVerCode", "ok");
		backend.answer("/client/account/register", 1, "注册成功", null);
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.phone)).setText("13800000000");
		activity.findViewById(R.id.btn_sendAuthCode).performClick();
		waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The test pins smsCodeType=4 in the form-encoded body for registration, where the login
		// screen sends 1.
		assertTrue(backend.last("/client/account/sendVerCode").body.contains("smsCodeType=4"));

		((EditText) activity.findViewById(R.id.password)).setText("secret1");
		((EditText) activity.findViewById(R.id.auth_code)).setText("12");
		((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
		activity.findViewById(R.id.btn_register).performClick();
		// No recorded request means the rejection happened before any network call; the test
		// relies on backend.last returning null for a path never hit.
		assertNull(backend.last("/client/account/register")); // code must be 4 long

		((EditText) activity.findViewById(R.id.auth_code)).setText("1234");
		activity.findViewById(R.id.btn_register).performClick();
		waitFor(() -> activity.isFinishing());
		String body = backend.last("/client/account/register").body;
		// The password key must be present while the typed "secret1" must not appear anywhere, so
		// the screen sends a transformed value rather than the plain text.
		assertTrue(body, body.contains("\"authCode\":\"1234\"") && body.contains("\"phoneNum\":\"13800000000\"")
				&& body.contains("\"password\":\"") && !body.contains("secret1"));
		// The server replies with code 1 and its message, and that message is the toast shown once
		// the screen closes.
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetPasswordNeedsThePhoneThenPostsTheForm() throws Exception {
		backend.answer("/client/account/resetpassword", "ok");
		AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class,
				new Intent().putExtra("modifyType", 3)).setup().get();
		activity.findViewById(R.id.btn_authcode).performClick();
		// Without a phone the code button only toasts, which is why no sendVerCode answer is
		// registered in this test.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
		((EditText) activity.findViewById(R.id.password)).setText("newpass1");
		((EditText) activity.findViewById(R.id.et_authcode)).setText("5678");
		activity.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> activity.isFinishing());
		assertEquals("密码重置成功!", ShadowToast.getTextOfLatestToast());
		String body = backend.last("/client/account/resetpassword").body;
		// Reset posts the phone as userAccount along with a loginData field, the same pair the
		// password login sends.
		assertTrue(body, body.contains("\"userAccount\":\"13800000000\"") && body.contains("\"loginData\":"));
	}

	@Test
	public void changePasswordUsesTheAccountPhoneThenLogsOut() throws Exception {
		// Logs in the test account; the masked phone and the userAccount asserted below rely on
		// its phone being 13800000000.
		AreaDLogin.login(null, 0);
		backend.answer("/client/account/sendVerCode", "ok");
		backend.answer("/client/account/changepassword", "ok");
		// Logout is answered as well, because the test ends with checkLoggedIn false and the login
		// screen started after a successful change.
		backend.answer("/client/account/logout", "ok");
		AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class,
				new Intent().putExtra("modifyType", 2)).setup().get();
		activity.findViewById(R.id.btn_authcode).performClick();
		TextView info = activity.findViewById(R.id.tv_info);
		// The info text shows the account phone masked: 13800000000 keeps its first three and last
		// four digits, giving 138****0000.
		waitFor(() -> info.getText().toString().contains("138****0000"));

		((EditText) activity.findViewById(R.id.password)).setText("newpass1");
		((EditText) activity.findViewById(R.id.et_authcode)).setText("5678");
		activity.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
		String body = backend.last("/client/account/changepassword").body;
		// The phone is never typed on this screen, yet it is what the body carries as userAccount,
		// taken from the logged-in user.
		assertTrue(body, body.contains("\"userAccount\":\"13800000000\"") && body.contains("\"isNewVerCode\":\"Y\""));
		assertFalse(Application.getInstance().checkLoggedIn());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
