/*
 * Passes a parsed list of HealthFator to the listener, treating a list that AppUtils.isEmptyList
 * flags as failure code -1 with the response message. Error codes and text from onError are
 * forwarded unchanged. onFinish calls the base class first and then the listener, which must be
 * non-null.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.carcondition.model.HealthFator;
import com.fendafen.android.util.AppUtils;

import java.util.List;

class HealthFactorListCallback extends JsonResponseHandler<List<HealthFator>> {

    final ApiService client;
    final Callback listener;

    HealthFactorListCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<HealthFator> info, String message) {
        // Callers can rely on onSuccess always carrying at least one item.
        if(AppUtils.isEmptyList(info)) {
            listener.onFailure(-1, message);
        } else {
            listener.onSuccess(info, message);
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
    public Resp<List<HealthFator>> parseJson(String json) {
        return client.app.getGson().fromJson(json,new HealthFactorListTypeToken(this).getType());
    }
}
