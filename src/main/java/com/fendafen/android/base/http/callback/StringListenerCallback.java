/*
 * Relays a string-valued JSON reply to a listener that may be absent. parseJson reads a
 * Resp<String> through GsonProvider and a StringResponseType token. Success passes the string and
 * message straight through. Server errors keep their code and message. Transport failures run the
 * base handler first, and then report the real status code and the throwable's message.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class StringListenerCallback extends JsonResponseHandler<String> {

    final ApiService owner;
    final Callback listener;

    StringListenerCallback(ApiService apiService, Callback taskListener) {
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
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String str) {
        super.handleFailure(statusCode, headers, throwable, str);
        if (this.listener != null) {
            this.listener.onFailure(statusCode, throwable.getMessage());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Finishing is guarded like the other hooks, so a callback built with a null listener
        // still finishes quietly.
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    @Override
    public Resp<String> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new StringResponseType(this).getType());
    }
}
