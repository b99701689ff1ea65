/*
 * Mirrors GsonStringCallback in every rule. Parsing goes through GsonProvider, each listener call
 * is skipped when the listener is null, and a null string on success is not reported. Failures
 * carry either the HTTP statusCode with the throwable's message or the unchanged error code. The
 * only difference is its own type token class.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class GsonStringCallbackB extends JsonResponseHandler<String> {

    final ApiService client;
    final Callback listener;

    GsonStringCallbackB(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String message,String desc) {
        // With a null message and a non-null listener, only onFinish will reach the listener.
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
        return GsonProvider.getGson().fromJson(json,new GsonStringCallbackBTypeToken(this).getType());
    }
}
