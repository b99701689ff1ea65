/*
 * Delivers a decoded ArrayList<CarModel> to listener. parseJson reads Resp<ArrayList<CarModel>>
 * through the app's Gson and a type token. onSuccess forwards only non-empty lists and onError
 * keeps the given status. onFinish calls the base step before the listener's.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarModel;
import com.fendafen.android.util.AppUtils;

import java.util.ArrayList;

class CarModelListCallback extends JsonResponseHandler<ArrayList<CarModel>> {

    final ApiService api;
    final Callback listener;

    CarModelListCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ArrayList<CarModel> list, String msg) {
        // When AppUtils.isEmptyList reports the list empty, the listener gets onFailure with -1
        // and the success message instead of a list.
        if (AppUtils.isEmptyList(list)) {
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
    public Resp<ArrayList<CarModel>> parseJson(String json) {
        return api.app.getGson().fromJson(json, new CarModelListTypeToken(this).getType());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.onFinish();
    }
}
