/*
 * Receives the fuel grade list for the select info screen. The list is stored on the activity and
 * message 2 is sent, which shows the name matching the bind data's fuel id. Errors toast a fixed
 * message and send nothing.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

class FuelGradeCallback extends JsonResponseHandler<ArrayList<CarFuelGrade>> {
    final BindSelectInfoHandler handler;

    FuelGradeCallback(BindSelectInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(ArrayList<CarFuelGrade> data, String description) {
        handler.activity.fuelGrades = data;
        // Must run after fuelGrades is set, because message 2 reads that field.
        handler.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onError(int retCode, String description) {
        // No message is sent here, so the fuel text keeps its previous value.
        ToastUtils.showToast(handler.activity, "获取燃油标号异常");
    }

    @Override
    public Resp<ArrayList<CarFuelGrade>> parseJson(String datastr) {
        Resp<ArrayList<CarFuelGrade>> resp = handler.activity.app.getGson()
                .fromJson(datastr, new FuelGradeTypeToken(this).getType());
        return resp;
    }
}
