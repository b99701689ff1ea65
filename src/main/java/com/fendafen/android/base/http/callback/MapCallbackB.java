/*
 * Handles maps like MapCallback but keeps error codes: onError passes errorCode through unchanged.
 * A null or empty map is routed through this class's own onError as code -1 with the description.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;

import java.util.Map;

class MapCallbackB extends JsonResponseHandler<Map<String, String>> {

    final ApiService client;
    final Callback listener;

    MapCallbackB(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Map<String, String> message,String desc) {
        if(message == null || message.size() == 0) {
            // Because this goes through onError, any change to onError also changes how empty maps
            // are reported.
            onError(-1, desc);
        } else {
            listener.onSuccess(message, desc);
        }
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
    public Resp<Map<String, String>> parseJson(String json) {
        return client.app.getGson().fromJson(json,new MapCallbackBTypeToken(this).getType());
    }

}
