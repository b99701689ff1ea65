/*
 * Handles the server's reply to the login-status check. parseJson turns the response body into a
 * Resp<String>, using the application's Gson and a RespTypeToken for the generic type. onSuccess
 * then sends the user to the login screen for any flag other than "1", and a null flag counts as a
 * mismatch.
 */
package com.fendafen.android.base.broadcast;

import android.content.Context;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.google.gson.Gson;

class TokenCheckCallback extends JsonResponseHandler<String> {
    final SystemBroadcastReceiver receiver;
    final Context context;
    final Application application;

    TokenCheckCallback(SystemBroadcastReceiver receiver, Context context, Application application) {
        this.receiver = receiver;
        this.context = context;
        this.application = application;
    }

    @Override
    public void onSuccess(String flag, String data) {
        if (!"1".equals(flag)) {
            // 重新登录
            receiver.redirectToLogin(context);
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {

    }

    @Override
    public Resp<String> parseJson(String json) {
        Gson gson = application.getGson();
        // A RespTypeToken is built on each parse only to obtain the Resp<String> type for Gson.
        return gson.fromJson(json, new RespTypeToken(this).getType());
    }

}
