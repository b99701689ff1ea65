/*
 * Handles the reply to a request that changes the app configuration. parseJson reads the body as a
 * Resp<String>, using the app's Gson and an AppConfigResponseType token. On success, the stored
 * user info is updated with the configuration value before the listener hears of it. Errors and
 * transport failures reach the listener as failures, and each onFinish call is passed on after the
 * base class's own finish work.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.http.model.UserInfo;

import org.apache.http.Header;

class AppConfigCallback extends JsonResponseHandler<String> {

    final ApiService client;
    /**
     * Value sent with the request; it is written into the user info only on success.
     */
    final int appConfigure;
    final Callback listener;

    AppConfigCallback(ApiService apiClient, int i, Callback taskListener) {
        this.client = apiClient;
        this.appConfigure = i;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(String str, String str2) {
        // Store the new configuration on the cached user before reporting success
        UserInfo userInfo = this.client.app.getUserInfo();
        // With no cached user there is nothing to update, but the listener still gets the success.
        if (userInfo != null) {
            userInfo.setAppConfigure(this.appConfigure);
            this.client.app.setUserInfo(userInfo);
        }
        this.listener.onSuccess(str, str2);
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        this.listener.onFailure(statusCode, statusMsg);
    }

    @Override
    public void handleFailure(int statusCode,Header[] headers, Throwable error, String msg) {
        super.handleFailure(statusCode, headers, error, msg);
        // Transport failures always reach the listener as code -1 with a fixed text, whatever the
        // real status was.
        this.listener.onFailure(-1, "服务器异常");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.listener.onFinish();
    }

    @Override
    public Resp<String> parseJson(String str) {
        return (Resp) this.client.app.getGson().fromJson(str, new AppConfigResponseType(this).getType());
    }
}
