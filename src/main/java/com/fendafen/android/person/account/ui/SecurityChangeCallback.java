/*
 * Parses the reply to a security change request as Resp<String> with the app's Gson. Errors show
 * the server message as a toast. Success posts PasswordResetDoneRunnable to
 * AccountSecurityActivity's UI thread.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;

class SecurityChangeCallback extends JsonResponseHandler<String> {
	final AccountSecurityActivity activity;

	SecurityChangeCallback(AccountSecurityActivity accountsecurityactivity) {
		super();
		activity = accountsecurityactivity;
	}

	@Override
	public void onError(int i, String s) {
		ToastUtils.showToast(activity, s);
	}

	@Override
	public void onSuccess(String s, String s1) {
		activity.runOnUiThread(new PasswordResetDoneRunnable(this));
	}

	@Override
	public Resp<String> parseJson(String s) {
		return (Resp) activity.app.getGson().fromJson(s,
				(new SecurityChangeResponseType(this)).getType());
	}
}
