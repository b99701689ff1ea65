/*
 * Handles the reply to a password change in AccountSecurityActivity. The body is parsed as
 * Resp<String> with the app's Gson, and an error shows the server message. Success shows a toast,
 * calls the helper's uploadToken with false and opens LoginActivity.
 */
package com.fendafen.android.person.account.ui;

import android.content.Intent;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;

class PasswordModifyCallback extends JsonResponseHandler<String> {
	final AccountSecurityActivity activity;

	PasswordModifyCallback(AccountSecurityActivity accountsecurityactivity) {
		super();
		activity = accountsecurityactivity;
	}

	@Override
	public void onError(int i, String s) {
		ToastUtils.showToast(activity, s);
	}

	@Override
	public void onSuccess(String s, String s1) {
		ToastUtils.showToast(activity, "\u4FEE\u6539\u6210\u529F!");
		activity.helper.uploadToken(false);
		// LoginActivity is started from here, and this callback does not finish the current
		// activity.
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	@Override
	public Resp<String> parseJson(String s) {
		return (Resp) activity.app.getGson().fromJson(s,
				(new PasswordModifyResponseType(this)).getType());
	}
}
