/*
 * Handles the fuel grade response for the additional car info screen. parseJson builds a typed
 * Resp through a TypeToken subclass, onSuccess stores the list on the activity and wakes its
 * handler, and onError only shows a toast. The activity is always reached through the handler
 * passed in.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

/**
 * Loads the fuel grade list for BindAdditionalCarInfoActivity and passes it on through message 2
 * on that activity's handler.
 */
class AdditionalInfoFuelGradeCallback extends JsonResponseHandler<ArrayList<CarFuelGrade>> {

  final BindAdditionalCarInfoHandler owner;

  AdditionalInfoFuelGradeCallback(BindAdditionalCarInfoHandler owner) {
    super();
    this.owner = owner;
  }

  /**
   * The list is stored before message 2 is sent, so the handler finds it in place when the message
   * runs.
   */
  @Override public void onSuccess(ArrayList<CarFuelGrade> data, String msg) {
    owner.activity.fuels = data;
    owner.activity.handler.sendEmptyMessage(2);
  }

  /**
   * No message is sent here, so the fuel text keeps whatever it showed before the request.
   */
  @Override public void onError(int erroCode, String msg) {
    ToastUtils.showToast(owner.activity, "获取燃油标号异常");
  }

  @Override public Resp<ArrayList<CarFuelGrade>> parseJson(String json) {
    // The type token keeps the full generic type, which a plain class literal would lose.
    return (Resp<ArrayList<CarFuelGrade>>) owner.activity.app.getGson().fromJson(json,
        new AdditionalInfoFuelGradeTypeToken(this).getType());
  }
}
