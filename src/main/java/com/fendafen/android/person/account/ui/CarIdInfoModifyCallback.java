/*
 * Handles the response to the car-details update sent from AccountCarIDInfoModifyActivity. On
 * success it copies the edited values into the activity's carInfo and returns that object as the
 * result; on error it shows the server message and leaves the screen open.
 */
package com.fendafen.android.person.account.ui;

import android.content.Intent;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;

class CarIdInfoModifyCallback extends JsonResponseHandler<String> {
    final AccountCarIDInfoModifyActivity activity;

    CarIdInfoModifyCallback(AccountCarIDInfoModifyActivity accountcaridinfomodifyactivity) {
        super();
        activity = accountcaridinfomodifyactivity;
    }

    @Override
    public void onSuccess(String s, String s1) {
        ToastUtils.showToast(activity.getApplicationContext(), "\u4FEE\u6539\u6210\u529F");
        // The plate is the city prefix text followed by the typed number, e.g. prefix "A" and
        // "12345" give "A12345".
        activity.carInfo.setCarNo((new StringBuilder(String.valueOf(activity.cityShortText.getText().toString()))).append(activity.carNoEdit.getText().toString()).toString());
        activity.carInfo.setCarVIN(activity.vinEdit.getText().toString());
        activity.carInfo.setEngineNo(activity.engineNoEdit.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("carInfo", activity.carInfo);
        // -1 is Activity.RESULT_OK, and the caller receives the updated carInfo under the
        // "carInfo" extra.
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public void onError(int i, String s) {
        ToastUtils.showToast(activity.getApplicationContext(), s);
    }

    @Override
    public Resp<String> parseJson(String s) {
        // The response type comes from CarInfoModifyResponseType, and the raw cast narrows the
        // parsed object to Resp<String>.
        return (Resp) activity.app.getGson().fromJson(s, (new CarInfoModifyResponseType(this)).getType());
    }
}
