/*
 * Loads the car list for AccountCarListActivity. parseJson reads the body as Resp<List<CarInfo>>
 * through the app's Gson, and success stores the list on the activity and redraws it. Both server
 * error replies and HTTP failures switch the empty view to the same error message. The loading
 * dialog is hidden once the request finishes, whichever path ran.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class CarListCallback extends JsonResponseHandler<List<CarInfo>> {
    final AccountCarListActivity activity;

    CarListCallback(AccountCarListActivity accountcarlistactivity) {
        super();
        activity = accountcarlistactivity;
    }

    @Override
    public void onSuccess(List<CarInfo> list, String s) {
        activity.carInfos = list;
        activity.showCarList();
    }

    @Override
    public void onError(int i, String s) {
        ToastUtils.showToast(activity, s);
        activity.emptyView.showError("\u83B7\u53D6\u8F66\u8F86\u6570\u636E\u5F02\u5E38");
    }

    @Override
    public void handleFailure(int i, Header aheader[], Throwable throwable, String s) {
        super.handleFailure(i, aheader, throwable, s);
        activity.emptyView.showError("\u83B7\u53D6\u8F66\u8F86\u6570\u636E\u5F02\u5E38");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().hide();
    }

    @Override
    public Resp<List<CarInfo>> parseJson(String s) {
        return (Resp) activity.app.getGson().fromJson(s, (new CarListResponseType(this)).getType());
    }
}
