/*
 * Handles a weather detail reply. parseJson reads a Resp<WeatherDetail> with the app object's Gson
 * and a WeatherType token. A present detail goes to the listener as a success with the status
 * message. A null detail is failure code -1 with that same message, and server errors keep their
 * code. Finishing is passed on after the base class's onFinish.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.weather.model.WeatherDetail;

class WeatherCallback extends JsonResponseHandler<WeatherDetail> {

    final ApiService owner;
    final Callback listener;

    WeatherCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(WeatherDetail weatherDetail, String statusMsg) {
        if (weatherDetail != null) {
            this.listener.onSuccess(weatherDetail, statusMsg);
        } else {
            this.listener.onFailure(-1, statusMsg);
        }
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        this.listener.onFailure(statusCode, statusMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.listener.onFinish();
    }

    @Override
    public Resp<WeatherDetail> parseJson(String str) {
        return (Resp) this.owner.app.getGson().fromJson(str, new WeatherType(this).getType());
    }
}
