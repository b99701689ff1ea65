/*
 * Forwards a parsed list of CarInfo to the listener and maps both failure paths to
 * listener.onFailure. handleFailure lets the base class run first, then reports code -1 with a
 * fixed message, discarding statusCode and the throwable. onFinish runs the base class before the
 * listener.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;

import java.util.List;

import org.apache.http.Header;

class CarListCallback extends JsonResponseHandler<List<CarInfo>> {

    final ApiService client;
    final Callback listener;

    CarListCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<CarInfo> message, String desc) {
        listener.onSuccess(message, desc);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable t, String responseBody) {
        super.handleFailure(statusCode, headers, t, responseBody);
        listener.onFailure(-1, "服务器异常");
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
    public Resp<List<CarInfo>> parseJson(String json) {
        return client.app.getGson().fromJson(json,new CarListTypeToken(this).getType());
    }
}
