/*
 * Handles the server's reply to a device auth-code check for EmergencyBLEFixActivity. On success
 * it shows a status line and passes the returned code to the activity through a local broadcast on
 * sendAuthCodeEquAction, where a receiver registered for that action picks it up. Two error codes
 * log the user out and open the login screen. Other errors and transport failures show a status
 * line plus an error dialog. parseJson decodes the body with Gson, using BindAuthResponseTypeToken
 * to keep the generic type.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.person.bind.model.BindAuthInfo;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ToastUtils;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;

import org.apache.http.Header;

class BindAuthCallback extends JsonResponseHandler<BindAuthInfo> {

    final EmergencyBLEFixActivity activity;

    @Override
    public void onSuccess(BindAuthInfo bindAuthInfo, String message) {
        String authCode = bindAuthInfo.getAuthCode();
        // Only a fixed debug message is logged, not the code itself.
        Logger.debug("dev", "\u52a0\u5bc6\u540e\u7684authcode");
        activity.showTextOnUi(activity.tvInfo, "\u670d\u52a1\u5668\u6821\u9a8c\u8bbe\u5907\u6821\u9a8c\u7801\u6210\u529f");
        Intent intent = new Intent(activity.sendAuthCodeEquAction);
        intent.putExtra("authCode", authCode);
        // LocalBroadcastManager delivers the intent only inside this process, to receivers
        // registered for that action.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onError(int code, String message) {
        // Codes 1005 and 1008 take the logout path (logout, login screen, toast with the server
        // message, then finish), and every other code takes the status-and-dialog path.
        boolean flag = 1005 == code || 1008 == code;
        if (flag) {
            activity.app.onLogout();
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
            // The toast uses the application context, so it does not depend on this activity,
            // which finishes on the next step.
            ToastUtils.showLongToast(activity.getApplicationContext(), message);
            activity.finish();
        } else {
            activity.showTextOnUi(activity.tvInfo, "\u670d\u52a1\u5668\u6821\u9a8c\u8bbe\u5907\u6821\u9a8c\u7801\u5931\u8d25");
            activity.showErrorDialog("\u670d\u52a1\u5668\u6821\u9a8c\u8bbe\u5907\u6821\u9a8c\u7801\u5931\u8d25");
        }
    }

    @Override
    public void handleFailure(int httpStatusCode, Header headers[], Throwable throwable, String errorResponse) {
        // The base handler runs first. The UI then shows either a fixed timeout text or the
        // throwable's toString, in both the status view and the dialog.
        super.handleFailure(httpStatusCode, headers, throwable, errorResponse);
        if (throwable instanceof SocketTimeoutException) {
            activity.showTextOnUi(activity.tvInfo, "\u8bbf\u95ee\u670d\u52a1\u5668\u8d85\u65f6");
            activity.showErrorDialog("\u8bbf\u95ee\u670d\u52a1\u5668\u8d85\u65f6");
        } else {
            activity.showTextOnUi(activity.tvInfo, throwable.toString());
            activity.showErrorDialog(throwable.toString());
        }
    }

    @Override
    public Resp<BindAuthInfo> parseJson(String json) {
        // The TypeToken subclass carries Resp<BindAuthInfo> so Gson can fill the typed payload. A
        // plain Resp.class would lose the BindAuthInfo type argument.
        java.lang.reflect.Type type = new BindAuthResponseTypeToken(this).getType();
        // A new Gson is built on each call here, whereas EquBTCallback uses the app's shared
        // instance.
        Resp<BindAuthInfo> resp = (Resp<BindAuthInfo>) (new Gson()).fromJson(json, type);
        return resp;
    }

    BindAuthCallback(EmergencyBLEFixActivity activity) {
        this.activity = activity;
    }
}
