/*
 * Passes a list of IncomeDetailModel from a reply to listener. parseJson decodes
 * Resp<List<IncomeDetailModel>> with the app's Gson. onSuccess forwards only a non-empty list and
 * onError forwards status and message. onFinish runs the base step first.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.income.model.IncomeDetailModel;
import com.fendafen.android.util.AppUtils;

import java.util.List;

class IncomeDetailListCallback extends JsonResponseHandler<List<IncomeDetailModel>> {

    final ApiService api;
    final Callback listener;

    IncomeDetailListCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<IncomeDetailModel> list, String msg) {
        // An empty result becomes onFailure(-1, msg). A reply with zero entries therefore never
        // reaches the listener's onSuccess, while one with two entries is passed on whole.
        if (AppUtils.isEmptyList(list)) {
            listener.onFailure(-1, msg);
        } else {
            listener.onSuccess(list, msg);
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
    public Resp<List<IncomeDetailModel>> parseJson(String json) {
        return api.app.getGson().fromJson(json, new IncomeDetailListTypeToken(this).getType());
    }
}
