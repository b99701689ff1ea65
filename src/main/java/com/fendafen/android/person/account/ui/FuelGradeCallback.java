/*
 * Receives the fuel grade list for CarFuelGradeHandler: on success it stores the list on the
 * activity and sends message 2 to the activity's handler so the label gets filled in; on error it
 * shows a fixed toast and leaves the label untouched.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

class FuelGradeCallback extends JsonResponseHandler<ArrayList<CarFuelGrade>> {
    final CarFuelGradeHandler handler;

    FuelGradeCallback(CarFuelGradeHandler carFuelGradeHandler) {
        this.handler = carFuelGradeHandler;
    }

    @Override
    public void onSuccess(ArrayList<CarFuelGrade> fuelGrades, String message) {
        // Must be stored before message 2 is sent, because that message reads activity.fuelGrades;
        // an empty list makes it do nothing.
        handler.activity.fuelGrades = fuelGrades;
        handler.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onError(int errorCode, String message) {
        ToastUtils.showToast(handler.activity, "获取燃油标号异常");
    }

    @Override
    public Resp<ArrayList<CarFuelGrade>> parseJson(String responseBody) {
        return handler.activity.app.getGson().fromJson(responseBody, new FuelGradeListTypeToken(this).getType());
    }
}
