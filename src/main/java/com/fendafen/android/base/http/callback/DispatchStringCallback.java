/*
 * Relays a string-valued JSON reply to a listener that may be absent. parseJson reads a
 * Resp<String> through GsonProvider and a DispatchStringResponseType token. Each hook checks for a
 * null listener first, so the request can be sent without anyone waiting on it. On transport
 * failure, the base handler runs first, and then the listener gets the real status code and the
 * throwable's message.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class DispatchStringCallback extends JsonResponseHandler<String> {

    final ApiService owner;
    final Callback listener;

    DispatchStringCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(String str, String str2) {
        if (this.listener != null) {
            this.listener.onSuccess(str, str2);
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
        // The base failure handling runs before the listener is told, so its side effects come
        // first.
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
    public Resp<String> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new DispatchStringResponseType(this).getType());
    }
}
