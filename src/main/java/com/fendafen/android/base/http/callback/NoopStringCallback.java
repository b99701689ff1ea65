/*
 * Parses a Resp<String> with the client's app Gson and discards the outcome. onSuccess and onError
 * are both empty and onFinish is not overridden, so only base-class behavior runs. No listener is
 * held.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;

class NoopStringCallback extends JsonResponseHandler<String> {

    final ApiService client;

    NoopStringCallback(ApiService client) {
        this.client = client;
    }

    @Override
    public void onSuccess(String message,String desc) {}

    @Override
    public void onError(int errorCode, String errorMessage) {}

    @Override
    public Resp<String> parseJson(String json) {
        return client.app.getGson().fromJson(json,new NoopStringTypeToken(this).getType());
    }

}
