/*
 * Tests the pay-account screens for user 1. PayAccountManagerActivity loads the bound accounts and
 * shows the Alipay add entry only while no type-2 account is bound. It unbinds only after a
 * confirmation dialog, then reloads the list and sets RESULT_OK with "changed".
 * AddPayAccountActivity requires an account before it sends an SMS code to the logged-in user's
 * phone, and it starts a countdown on the send button. It then requires both account and code
 * before saving, and it finishes with a "success" result and a toast.
 */
package com.fendafen.android.person.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.person.account.model.LoginResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class PayAccountManagerActivityTest extends AppTestCase {

	@Test
	public void unbindAfterConfirmPostsTheAccountAndReloads() throws Exception {
		// payType "3" is shown with the WeChat label; with no type "2" in the list, the add entry
		// stays visible.
		backend.answer("/client/account/user/1/getPayAccountInfo", List.of(Map.of("payType", "3", "payAcc", "wx-1")));
		PayAccountManagerActivity activity = Robolectric.buildActivity(PayAccountManagerActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// No Alipay account yet: the add entry is shown and opens the add screen for type 2.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_addalibaba).getVisibility());
		activity.findViewById(R.id.layout_addalibaba).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddPayAccountActivity.class.getName(), add.getComponent().getClassName());
		// The add screen is opened with type 2, the type that AddPayAccountActivity labels as
		// Alipay in the binding test.
		assertEquals(2, add.getIntExtra("type", -1));

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("微信：wx-1", ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
		row.findViewById(R.id.btn_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The confirmation names the account type and the account before anything is sent.
		assertEquals("您确定要解绑微信账号:wx-1", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Both answers are registered before confirming: the unbind succeeds, and the reload that
		// follows returns an empty list.
		backend.answer("/client/account/user/1/unbindPayAccount", "ok");
		backend.answer("/client/account/user/1/getPayAccountInfo", List.of());
		dialog.findViewById(R.id.positive).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		String body = backend.last("/client/account/user/1/unbindPayAccount").body;
		// The unbind body is JSON carrying the row's payType and payAcc as strings.
		assertTrue(body, body.contains("\"payType\":\"3\"") && body.contains("\"payAcc\":\"wx-1\""));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Callers learn of the change through this result; WithdrawActivity reloads when it
		// receives "changed".
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("changed", false));
	}

	@Test
	public void unbindErrorShowsTheServerMessage() throws Exception {
		backend.answer("/client/account/user/1/getPayAccountInfo", List.of(Map.of("payType", "2", "payAcc", "ali@example.com")));
		PayAccountManagerActivity activity = Robolectric.buildActivity(PayAccountManagerActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// With a type-2 account bound, the add entry is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.layout_addalibaba).getVisibility());
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
		// The error answer can be registered after the dialog opens because no request is sent
		// until the positive button is pressed.
		backend.answer("/client/account/user/1/unbindPayAccount", 0, "有未完成的提现", null);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		waitFor(() -> "有未完成的提现".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bindingAnAccountNeedsTheSmsCodeSentToTheUsersPhone() throws Exception {
		Application.getInstance().getSessionStore(); // as the screens before login do
		// The logged-in userName is the phone number that the verification request later sends.
		Application.getInstance().onLogin(new com.google.gson.Gson().fromJson(
				"{\"userId\":\"u1\",\"userName\":\"13800000000\"}", LoginResp.class));
		AddPayAccountActivity activity = Robolectric.buildActivity(AddPayAccountActivity.class,
				new Intent().putExtra("type", 2)).setup().get();
		assertEquals("支付宝账户：", ((TextView) activity.findViewById(R.id.tv_accountTypeName)).getText().toString());
		TextView send = activity.findViewById(R.id.btn_sendAuthCode);
		send.performClick();
		// With an empty account, sending is refused before any request is made.
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

		backend.answer("/client/account/sendVerCode", "ok");
		((TextView) activity.findViewById(R.id.et_payAccount)).setText("ali@example.com");
		send.performClick();
		waitFor(() -> backend.last("/client/account/sendVerCode") != null);
		String form = backend.last("/client/account/sendVerCode").body;
		// This request is form-encoded rather than JSON, with the phone taken from the login and
		// smsCodeType 5.
		assertTrue(form, form.contains("phone=13800000000") && form.contains("smsCodeType=5"));
		// One second of looper time makes the countdown show 59 seconds, and the button stays
		// disabled until it runs out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59s后重新发送", send.getText().toString());
		assertEquals(false, send.isEnabled());

		activity.findViewById(R.id.btn_ok).performClick();
		// An account with no code is still refused, and no save request is sent.
		assertEquals("请输入账号或者验证码", ShadowToast.getTextOfLatestToast());
		backend.answer("/client/account/user/1/savePayAccountInfo", "ok");
		((TextView) activity.findViewById(R.id.et_authCode)).setText("123456");
		activity.findViewById(R.id.btn_ok).performClick();
		waitFor(activity::isFinishing);
		String body = backend.last("/client/account/user/1/savePayAccountInfo").body;
		// payType is taken from the int "type" extra but is sent as the string "2".
		assertTrue(body, body.contains("\"payType\":\"2\"") && body.contains("\"payAcc\":\"ali@example.com\"")
				&& body.contains("\"authCode\":\"123456\""));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("success", false));
	}
}
