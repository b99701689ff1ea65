/*
 * Passes a String payload to an optional listener, parsed with the shared GsonProvider Gson. A
 * null payload is dropped silently, because onSuccess forwards only when both message and listener
 * are non-null. In that case the listener gets neither success nor failure, though onFinish still
 * reaches it. handleFailure reports the status code and the throwable's message after the base
 * class.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class GsonStringCallback extends JsonResponseHandler<String> {

    final ApiService client;
    final Callback listener;

    GsonStringCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String message,String desc) {
        // For example, onSuccess(null, "ok") produces no listener call at all.
        if(message != null && listener != null) {
            listener.onSuccess(message, desc);
        }
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable t, String responseBody) {
        super.handleFailure(statusCode, headers, t, responseBody);
        if(listener != null) {
            listener.onFailure(statusCode, t.getMessage());
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if(listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public Resp<String> parseJson(String json) {
        return GsonProvider.getGson().fromJson(json,new GsonStringTypeToken(this).getType());
    }
}
