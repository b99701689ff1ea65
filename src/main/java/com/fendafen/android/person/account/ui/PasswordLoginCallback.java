/*
 * Handles the password-login response for NormalLoginFragment. A business error or an HTTP failure
 * is shown as a toast, and onFinish hides the fragment's progress. On success the response is
 * completed from the fragment's values and passed to app.onLogin; then MainActivity opens and the
 * login screen closes.
 */
package com.fendafen.android.person.account.ui;

import android.content.Intent;

import com.fendafen.android.base.MainActivity;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.account.model.LoginResp;
import com.fendafen.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

class PasswordLoginCallback extends JsonResponseHandler<LoginResp> {
	final NormalLoginFragment fragment;

	PasswordLoginCallback(NormalLoginFragment normallogin) {
		super();
		fragment = normallogin;
	}

	@Override
	public void onError(int i, String s) {
		ToastUtils.showToast(fragment.getActivity(), s);
	}

	@Override
	public void handleFailure(int i, Header aheader[], Throwable throwable,
			String s) {
		super.handleFailure(i, aheader, throwable, s);
		// The toast text is a fixed prefix followed by the HTTP status code i.
		ToastUtils.showToast(fragment.getActivity(), (new StringBuilder(
				"\u670D\u52A1\u5668\u5F02\u5E38:")).append(i).toString());
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.setProgressShown(false);
	}

	@Override
	public void onSuccess(LoginResp loginresp, String s) {
		// The username becomes the phone number the user typed and the work key becomes the
		// fragment's own key, so app.onLogin stores these values rather than what the server sent.
		loginresp.setUserName(fragment.phone);
		loginresp.setType(0);
		loginresp.setWorkKey(fragment.workKey);
		fragment.app.onLogin(loginresp);
		MobclickAgent.onProfileSignIn(fragment.phone);
		Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
		// CLEAR_TOP removes any activities above an existing MainActivity in the task, so Back
		// does not return to the login screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The cast below assumes the fragment is hosted by LoginActivity; any other host would
		// throw.
		fragment.startActivity(intent);
		((LoginActivity) fragment.getActivity()).finishWithAnimation();
	}

	@Override
	public Resp<LoginResp> parseJson(String s) {
		return (Resp) fragment.app.getGson().fromJson(s,
				(new LoginRespTypeToken(this)).getType());
	}
}
