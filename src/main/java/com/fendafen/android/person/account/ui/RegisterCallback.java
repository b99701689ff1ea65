/*
 * Handles the registration reply: success shows the server message and closes the register screen,
 * an error shows the message and keeps it open, and a transport failure only hides the progress
 * indicator after the base handling.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;

import org.apache.http.Header;

class RegisterCallback extends JsonResponseHandler<String> {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSuccess(String data, String message) {
        // 注册成功,关闭注册页
        activity.showProgress(false);
        ToastUtils.showToast(activity, message);
        activity.finish();
    }

    @Override
    public void onError(int errorCode, String message) {
        activity.showProgress(false);
        ToastUtils.showToast(activity, message);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable error, String responseBody) {
        super.handleFailure(statusCode, headers, error, responseBody);
        activity.showProgress(false);
    }


    @Override
    public Resp<String> parseJson(String responseBody) {
        // Parses with the type from RegisterCallbackTypeToken so Gson reads the reply as
        // Resp<String>.
        return activity.app.getGson().fromJson(responseBody, new RegisterCallbackTypeToken(this).getType());
    }

}
