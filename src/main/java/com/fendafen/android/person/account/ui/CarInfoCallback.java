/*
 * Handles the JSON reply for one car in AccountCarInfoActivity. parseJson turns the body into
 * Resp<CarInfo> with the app's Gson, success stores the car on the activity and calls showAll, and
 * errors show the server message as a toast. The loading dialog is hidden on finish.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;

class CarInfoCallback extends JsonResponseHandler<CarInfo> {
    final AccountCarInfoActivity activity;

    CarInfoCallback(AccountCarInfoActivity accountcarinfoactivity) {
        super();
        activity = accountcarinfoactivity;
    }

    @Override
    public void onSuccess(CarInfo carinfo, String s) {
        activity.carInfo = carinfo;
        activity.showAll();
    }

    @Override
    public void onError(int i, String s) {
        ToastUtils.showToast(activity, s);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().hide();
    }

    @Override
    public Resp<CarInfo> parseJson(String s) {
        // A TypeToken subclass is needed so Gson sees the full generic type Resp<CarInfo>; a plain
        // Resp class literal would lose the CarInfo argument.
        return (Resp) activity.app.getGson().fromJson(s, (new CarInfoResponseType(this)).getType());
    }
}
