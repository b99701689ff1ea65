/*
 * Forwards a TotalIncome payload and reports a null one as failure code -1 with the description,
 * so the listener only gets onSuccess with a real object. Error codes pass through unchanged, and
 * onFinish calls the base class before the listener. Parsing uses the client's app Gson.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.base.model.TotalIncome;

class TotalIncomeCallback extends JsonResponseHandler<TotalIncome> {

    final ApiService client;
    final Callback listener;

    TotalIncomeCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(TotalIncome message,String desc) {
        if(null != message){
            listener.onSuccess(message, desc);
        } else {
            listener.onFailure(-1, desc);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        listener.onFailure(errorCode, errorMessage);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.onFinish();
    }

    @Override
    public Resp<TotalIncome> parseJson(String json) {
        return client.app.getGson().fromJson(json,new TotalIncomeTypeToken(this).getType());
    }
}
