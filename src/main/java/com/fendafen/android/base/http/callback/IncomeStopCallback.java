/*
 * Handles a reply carrying one IncomeStopModel. parseJson decodes Resp<IncomeStopModel> with the
 * app's Gson, and onSuccess forwards a non-null model to listener. onError passes status and
 * message, and onFinish notifies the listener after the base step.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.IncomeStopModel;

class IncomeStopCallback extends JsonResponseHandler<IncomeStopModel> {

    final ApiService api;
    final Callback listener;

    IncomeStopCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(IncomeStopModel model, String msg) {
        // A null model is turned into onFailure with status -1, so the listener's onSuccess never
        // receives null.
        if (model == null) {
            listener.onFailure(-1, msg);
        } else {
            listener.onSuccess(model, msg);
        }
    }

    @Override
    public void onError(int status, String error) {
        listener.onFailure(status, error);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        listener.onFinish();
    }

    @Override
    public Resp<IncomeStopModel> parseJson(String json) {
        return api.app.getGson().fromJson(json, new IncomeStopTypeToken(this).getType());
    }
}
