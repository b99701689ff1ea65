/*
 * Receives the device's Bluetooth info from the server, stores it on EmergencyBLEFixActivity as
 * equBTInfo, then starts the BLE scan on the UI thread. Errors show a toast and an error dialog
 * with the server message.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.fendafen.android.util.ToastUtils;

import java.lang.reflect.Type;

class EquBTCallback extends JsonResponseHandler<EquBTInfo> {

    final EmergencyBLEFixActivity activity;

    @Override
    public void onSuccess(EquBTInfo equBTInfo, String message) {
        // This is set before the scan runnable is queued because DeviceScanCallback compares
        // scanned names against it.
        activity.equBTInfo = equBTInfo;
        activity.runOnUiThread(new EmergencyBLEFixActivity.StartScanRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(activity.getApplicationContext(), message);
        activity.showErrorDialog(message);
    }

    @Override
    public Resp<EquBTInfo> parseJson(String json) {
        Type type = (new EquBTResponseTypeToken(this)).getType();
        // Uses the app's shared Gson with EquBTResponseTypeToken so the EquBTInfo type argument of
        // Resp is kept.
        Resp<EquBTInfo> equResp = (Resp<EquBTInfo>) activity.app.getGson().fromJson(json, type);
        return equResp;
    }

    EquBTCallback(EmergencyBLEFixActivity activity) {
        this.activity = activity;
    }
}
