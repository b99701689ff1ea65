/*
 * Handles a monthly income reply. parseJson reads a Resp<MonthlyModel> with the app object's Gson
 * and a MonthlyModelTypeToken. A present model goes to the listener as a success with the status
 * message. A null model becomes failure code -1, and server errors keep their own code and
 * message. Finishing is passed on after the base class's onFinish.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.MonthlyModel;

class MonthlyIncomeCallback extends JsonResponseHandler<MonthlyModel> {

    final ApiService owner;
    final Callback listener;

    MonthlyIncomeCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(MonthlyModel monthlyModel, String statusMsg) {
        if (monthlyModel == null) {
            this.listener.onFailure(-1, statusMsg);
        } else {
            this.listener.onSuccess(monthlyModel, statusMsg);
        }
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        this.listener.onFailure(statusCode, statusMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.listener.onFinish();
    }

    @Override
    public Resp<MonthlyModel> parseJson(String str) {
        return (Resp) this.owner.app.getGson().fromJson(str, new MonthlyModelTypeToken(this).getType());
    }
}
