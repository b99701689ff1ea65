/*
 * Receives the fuel grade list for CarFuelActivity. The list is stored on the activity and message
 * 3 is sent, which turns it into list rows. A failed call only toasts a fixed message, so no list
 * is built.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

class CarFuelCallback extends JsonResponseHandler<ArrayList<CarFuelGrade>> {
    final CarFuelHandler handler;

    CarFuelCallback(CarFuelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(ArrayList<CarFuelGrade> data, String description) {
        handler.activity.fuels = data;
        // Message 3 in CarFuelHandler converts the grades and then sends message 1 to show them.
        handler.activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onError(int retCode, String description) {
        // Neither message 3 nor message 1 is sent here, so the list stays unset after an error.
        ToastUtils.showToast(handler.activity, "获取燃油标号异常");
    }

    @Override
    public Resp<ArrayList<CarFuelGrade>> parseJson(String datastr) {
        Resp<ArrayList<CarFuelGrade>> resp = handler.activity.app.getGson()
                .fromJson(datastr, new CarFuelTypeToken(this).getType());
        return resp;
    }
}
