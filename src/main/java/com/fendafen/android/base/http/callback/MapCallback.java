/*
 * Hands a string-to-string map to the listener, treating a null or empty map as failure with code
 * -1 and the response description. Its onError also replaces the incoming code with -1, so the
 * listener never sees an original error code from this handler.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;

import java.util.Map;

class MapCallback extends JsonResponseHandler<Map<String, String>> {

    final ApiService client;
    final Callback listener;

    MapCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Map<String, String> message,String desc) {
        // The null test short-circuits, so size() is only called on a real map.
        if(message == null || message.size() == 0) {
            listener.onFailure(-1, desc);
        } else {
            listener.onSuccess(message, desc);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        listener.onFailure(-1, errorMessage);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.onFinish();
    }

    @Override
    public Resp<Map<String, String>> parseJson(String json) {
        return client.app.getGson().fromJson(json,new MapTypeToken(this).getType());
    }

}
