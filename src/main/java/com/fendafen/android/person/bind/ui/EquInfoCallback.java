/*
 * Checks the server's device record before the Bluetooth link is made. A null record, an empty
 * Bluetooth password or a binding flag of 1 each abort through onConnectError. Otherwise the
 * record is kept in equipmentInfo, its guid is copied into bindData, and the
 * "BindConnEquActivity_start_connect" broadcast moves the flow on to connecting.
 */
package com.fendafen.android.person.bind.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.EquBTInfo;

/**
 * 绑定设备
 */
class EquInfoCallback extends JsonResponseHandler<EquBTInfo> {

  final BindConnEquActivity activity;

  EquInfoCallback(BindConnEquActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void onSuccess(EquBTInfo data, String msg) {
    if (data == null) {
      activity.onConnectError("服务器获取设备信息异常，请稍后再试");
    } else if (TextUtils.isEmpty(data.getBtpassword())) {
      activity.onConnectError("服务器获取设备信息异常，请稍后再试");
    } else if (data.getBindingFlag() == 1) {
      activity.onConnectError("检测到设备已经绑定，不能重复绑定");
    } else {
      activity.equipmentInfo = data;
      activity.bindData.setGuid(data.getGuid());
      activity.sendBroadcast(new Intent("BindConnEquActivity_start_connect"));
    }
  }

  @Override public void onError(int erroCode, String msg) {
    // Error code 1307 is shown as the device already being bound; every other code gets the
    // generic server message.
    if (erroCode == 1307) {
      activity.onConnectError("检测到设备已经绑定，不能重复绑定");
    } else {
      activity.onConnectError("服务器获取设备信息异常，请稍后再试");
    }
  }

  @Override public Resp<EquBTInfo> parseJson(String json) {
    return (Resp<EquBTInfo>) activity.app.getGson().fromJson(json, new EquInfoTypeToken(this).getType());
  }
}
