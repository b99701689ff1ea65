/*
 * Relays a list of pay accounts to a listener that may be null. parseJson reads a
 * Resp<List<PayAccountInfo>> through GsonProvider and a PayAccountListType token. Every hook skips
 * the listener when it is absent. The list is forwarded as it is, with no empty check, so a null
 * or empty list still counts as success. On transport failure, the base handler runs first, and
 * then the listener gets the status code and the throwable's message.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.wallet.model.PayAccountInfo;
import com.fendafen.android.util.GsonProvider;

import java.util.List;

import org.apache.http.Header;

class PayAccountListCallback extends JsonResponseHandler<List<PayAccountInfo>> {

    final ApiService owner;
    final Callback listener;

    PayAccountListCallback(ApiService apiService, Callback jsonListCallback) {
        this.owner = apiService;
        this.listener = jsonListCallback;
    }

    @Override
    public void onSuccess(List<PayAccountInfo> list, String str) {
        if (this.listener != null) {
            this.listener.onSuccess(list, str);
        }
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        if (this.listener != null) {
            this.listener.onFailure(statusCode, statusMsg);
        }
    }

    @Override
    public void handleFailure(int statusCode,Header[] headers, Throwable throwable, String str) {
        // Base failure handling comes first, so anything it does happens before the listener
        // reacts.
        super.handleFailure(statusCode, headers, throwable, str);
        if (this.listener != null) {
            this.listener.onFailure(statusCode, throwable.getMessage());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    @Override
    public Resp<List<PayAccountInfo>> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new PayAccountListType(this).getType());
    }
}
