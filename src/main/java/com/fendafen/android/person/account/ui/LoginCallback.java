/*
 * Handles the quick-login reply for QuickLoginFragment. On success it completes the returned
 * LoginResp with the phone and work key the fragment set while building the request, hands it to
 * the application, records the sign-in for analytics, opens MainActivity and closes the login
 * screen. Errors and HTTP failures only show a toast.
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

class LoginCallback extends JsonResponseHandler<LoginResp> {
    final QuickLoginFragment fragment;

    LoginCallback(QuickLoginFragment logonUINew) {
        this.fragment = logonUINew;
    }

    @Override
    public void onSuccess(LoginResp loginResp, String message) {
        // 登录成功，存储key与登录用户信息
        fragment.showLoading(false);

        // phone and workKey were filled in by buildLoginRequest just before this request was sent.
        loginResp.setUserName(fragment.phone);
        loginResp.setType(0);
        loginResp.setWorkKey(fragment.workKey);

        fragment.app.onLogin(loginResp);
        MobclickAgent.onProfileSignIn(fragment.phone);
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TOP clears any activities above an existing MainActivity; the cast
        // below requires the fragment to be hosted by LoginActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        ((LoginActivity) fragment.getActivity()).finishWithAnimation();
    }

    @Override
    public void onError(int errorCode, String message) {
        ToastUtils.showToast(fragment.getActivity(), message);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable error, String responseBody) {
        super.handleFailure(statusCode, headers, error, responseBody);
        ToastUtils.showToast(fragment.getActivity(), "服务器异常:" + statusCode);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Hides the dialog once the request ends, which covers the error and failure paths that do
        // not hide it themselves.
        fragment.showLoading(false);
    }

    @Override
    public Resp<LoginResp> parseJson(String responseBody) {
        return fragment.app.getGson().fromJson(responseBody, new LoginCallbackTypeToken(this).getType());
    }

}
