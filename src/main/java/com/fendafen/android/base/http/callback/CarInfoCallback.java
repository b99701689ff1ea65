/*
 * Turns a parsed car-info response into listener calls. A non-null CarInfo is marked as loaded and
 * stored on the client's app object before the listener is told, so the listener already sees the
 * updated app state. Errors and completion go straight to the listener.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;

class CarInfoCallback extends JsonResponseHandler<CarInfo> {

    final ApiService client;
    final Callback listener;

    CarInfoCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(CarInfo info, String message) {
        // A null CarInfo skips the store step but is still passed on as onSuccess(null, message).
        if(info != null) {
            info.setLoadedData(true);
            client.app.setCarInfo(info);
        }
        listener.onSuccess(info, message);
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
    public Resp<CarInfo> parseJson(String json) {
        return client.app.getGson().fromJson(json,new CarInfoType(this).getType());
    }
}
