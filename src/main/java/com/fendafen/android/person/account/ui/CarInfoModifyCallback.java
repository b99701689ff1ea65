/*
 * Handles the reply to the car base-info save request: success closes the edit screen with
 * RESULT_OK and the activity's carInfo under "carInfo", while an error only toasts the server
 * message and leaves the screen open.
 */
package com.fendafen.android.person.account.ui;

import android.app.Activity;
import android.content.Intent;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;

class CarInfoModifyCallback extends JsonResponseHandler<String> {
    final AccountCarBaseInfoModifyActivity activity;

    CarInfoModifyCallback(AccountCarBaseInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data, String message) {
        ToastUtils.showToast(activity.getApplicationContext(), "修改车辆基本信息成功");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("carInfo", activity.carInfo);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public void onError(int errorCode, String message) {
        ToastUtils.showToast(activity.getApplicationContext(), message);
    }

    @Override
    public Resp<String> parseJson(String responseBody) {
        // Gson needs the full generic type Resp<String>, which a plain class literal cannot
        // express, so it is taken from a TypeToken subclass.
        return activity.app.getGson().fromJson(responseBody, new CarInfoTypeToken(this).getType());
    }
}
