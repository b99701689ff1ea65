/*
 * Turns a reply into a list of CarConditionStatistic for listener. parseJson decodes
 * Resp<List<CarConditionStatistic>> with the app's Gson. onSuccess filters out empty results and
 * onError passes the status through. onFinish runs the base step and then notifies the listener.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.carcondition.model.CarConditionStatistic;

import java.util.List;

class CarConditionListCallback extends JsonResponseHandler<List<CarConditionStatistic>> {

    final ApiService api;
    final Callback listener;

    CarConditionListCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<CarConditionStatistic> list, String msg) {
        // Both null and a zero-length list are reported as failure with status -1, so the
        // listener's onSuccess only ever gets a list holding at least one entry.
        if (list == null || list.size() == 0) {
            listener.onFailure(-1, msg);
        } else {
            listener.onSuccess(list, msg);
        }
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
    public Resp<List<CarConditionStatistic>> parseJson(String json) {
        return api.app.getGson().fromJson(json, new CarConditionListTypeToken(this).getType());
    }
}
