/*
 * Relays a string reply to the caller's Callback, reporting an empty string as a failure with code
 * -1. Transport failures are passed on with the exception's message as the error text.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.AppUtils;

import org.apache.http.Header;

class StringResponseCallback extends JsonResponseHandler<String> {
    final ApiService api;
    final Callback callback;

    StringResponseCallback(ApiService api, Callback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content, String msg) {
        // A reply whose data is empty, for example, reaches the caller as onFailure(-1, msg) with
        // the server's message.
        if (AppUtils.isEmptyString(content)) {
            this.callback.onFailure(-1, msg);
        } else {
            this.callback.onSuccess(content, msg);
        }

    }

    @Override
    public void onError(int resultCode, String errorMsg) {
        this.callback.onFailure(resultCode, errorMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.callback.onFinish();
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable e, String responseString) {
        super.handleFailure(statusCode, headers, e, responseString);
        // Only this method checks callback for null; onSuccess, onError and onFinish call it
        // directly, so a null callback fails there.
        if (this.callback != null) {
            this.callback.onFailure(statusCode, e.getMessage());
        }

    }

    @Override
    public Resp<String> parseJson(String jsonStr) {
        // Parses with the Gson held by the Application via api.app, not with GsonProvider as
        // LicenseMsgResponseCallback does.
        return (Resp) this.api.app.getGson().fromJson(jsonStr, (new StringResponseTypeToken(this)).getType());
    }
}
