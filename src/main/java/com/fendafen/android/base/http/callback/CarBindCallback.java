/*
 * Handles the reply to a car-binding request. On success it records guid and carId as the app's
 * CarInfo and then passes the raw string data to listener. Errors go to onFailure with the given
 * status. onFinish notifies the listener after the base step.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;

class CarBindCallback extends JsonResponseHandler<String> {

    final ApiService api;
    final String guid;
    final String carId;
    final Callback listener;

    CarBindCallback(ApiService api, String guid, String carId, Callback listener) {
        super();
        this.api = api;
        this.guid = guid;
        this.carId = carId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data, String msg) {
        CarInfo carInfo = new CarInfo();
        carInfo.setGuid(guid);
        carInfo.setCarId(carId);
        // This is stored before the listener runs, so code reached from listener.onSuccess already
        // sees the new binding. For guid "g1" and carId "c9" the stored CarInfo holds exactly
        // those two values.
        api.app.setCarInfo(carInfo);
        listener.onSuccess(data, msg);
    }

    @Override
    public void onError(int status, String error) {
        listener.onFailure(status, error);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        listener.onFinish();
    }

    @Override
    public Resp<String> parseJson(String json) {
        return api.app.getGson().fromJson(json, new CarBindTypeToken(this).getType());
    }
}
