/*
 * Handles an income summary reply. parseJson reads a Resp<IncomeModel> with the Gson held by the
 * service's app object and an IncomeType token. A null model becomes failure code -1, and server
 * errors keep their code and message. Finishing is passed on after the base class's onFinish.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.IncomeModel;

class IncomeCallback extends JsonResponseHandler<IncomeModel> {

    final ApiService owner;
    final Callback listener;

    IncomeCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(IncomeModel incomeModel, String statusMsg) {
        if (incomeModel == null) {
            this.listener.onFailure(-1, null);
        } else {
            // The server's status message is not passed along; the listener always gets null as
            // the message here.
            this.listener.onSuccess(incomeModel, null);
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
    public Resp<IncomeModel> parseJson(String str) {
        return (Resp) this.owner.app.getGson().fromJson(str, new IncomeType(this).getType());
    }
}
