/*
 * Handles the reply to a feedback submission made through FeedbackSubmitClickListener, reaching
 * the activity through owner.activity. Success shows a toast and closes the screen. Codes 1005 and
 * 1008 log out and open the login screen. Any other error shows one fixed toast, whatever the
 * server message says.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.util.GsonProvider;
import com.fendafen.android.util.ToastUtils;

import java.lang.reflect.Type;

class FeedbackCallback extends JsonResponseHandler<String> {

    final FeedbackSubmitClickListener owner;

    @Override
    public void onSuccess(String data, String message) {
        ToastUtils.showLongToast(owner.activity.getApplicationContext(), "\u53cd\u9988\u6210\u529f\uff01");
        // 关闭当前页面
        owner.activity.finish();
    }

    @Override
    public void onError(int code, String message) {
        if (1005 == code || 1008 == code) {
            owner.activity.app.onLogout();
            Intent intent = new Intent(owner.activity.getApplicationContext(), LoginActivity.class);
            owner.activity.startActivity(intent);
            // Unlike BindAuthCallback, this path shows no toast with the server message before
            // finishing.
            owner.activity.finish();
        } else {
            // The server message is ignored here, so every other error code gets the same fixed
            // text.
            ToastUtils.showLongToast(owner.activity.getApplicationContext(),
                    "\u4e0d\u652f\u6301\u8868\u60c5\u7b26\u7684\u8f93\u5165\uff0c\u8bf7\u91cd\u65b0\u586b\u5199");
        }
    }

    @Override
    public Resp<String> parseJson(String json) {
        // StringResponseTypeToken keeps the String type argument of Resp, and decoding uses the
        // shared Gson from GsonProvider.
        Type type = new StringResponseTypeToken(this).getType();
        Resp<String> resp = GsonProvider.getGson().fromJson(json, type);
        return resp;
    }

    FeedbackCallback(FeedbackSubmitClickListener owner) {
        this.owner = owner;
    }
}
