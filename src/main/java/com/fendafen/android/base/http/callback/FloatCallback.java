/*
 * Delivers a Float result to an optional listener. Each forward is guarded by a null check, so a
 * handler built with a null listener drops every outcome. Unlike most callbacks here, parsing uses
 * the shared GsonProvider Gson rather than the client's app. handleFailure reports the HTTP
 * statusCode with the throwable's message after the base class has run.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class FloatCallback extends JsonResponseHandler<Float> {

    final ApiService client;
    final Callback listener;

    FloatCallback(ApiService client, Callback listener){
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Float message, String desc) {
        // Only the listener is checked, so a null Float is still forwarded as a success.
        if(null != listener) {
            listener.onSuccess(message, desc);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if(null != listener) {
            listener.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable t, String responseBody) {
        super.handleFailure(statusCode, headers, t, responseBody);
        if(null != listener) {
            listener.onFailure(statusCode, t.getMessage());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(null != listener){
            listener.onFinish();
        }
    }

    @Override
    public Resp<Float> parseJson(String json) {
        return GsonProvider.getGson().fromJson(json, new FloatTypeToken(this).getType());
    }
}
