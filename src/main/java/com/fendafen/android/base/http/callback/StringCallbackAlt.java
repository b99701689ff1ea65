/*
 * Forwards a String result, error codes and completion to the listener without filtering. A null
 * or empty string is still reported as success, and the base onFinish runs before the listener's.
 * Parsing uses the client's app Gson through its own token class.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;

class StringCallbackAlt extends JsonResponseHandler<String> {

    final ApiService client;
    final Callback listener;

    StringCallbackAlt(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String message,String desc) {
        listener.onSuccess(message, desc);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        listener.onFailure(errorCode, errorMessage);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.onFinish();
    }

    @Override
    public Resp<String> parseJson(String json) {
        return client.app.getGson().fromJson(json,new StringCallbackAltTypeToken(this).getType());
    }
}
