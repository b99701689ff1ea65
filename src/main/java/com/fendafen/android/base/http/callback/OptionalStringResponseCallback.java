/*
 * Turns the JSON handler's events for a request whose data is a plain string into calls on an
 * optional Callback. parseJson reads the body into a Resp of String with the shared GsonProvider.
 * Replies go to onSuccess or onFailure, and transport failures pass through the base handleFailure
 * before reaching the listener. A null listener makes every relay do nothing, so a caller that
 * needs no result can pass null.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

/**
 * String-result handler that relays every outcome to the listener only when one was supplied.
 */
class OptionalStringResponseCallback extends JsonResponseHandler<String> {

    final ApiService owner;
    final Callback listener;

    OptionalStringResponseCallback(ApiService apiClient, Callback taskListener) {
        this.owner = apiClient;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(String str, String str2) {
        if (this.listener != null) {
            this.listener.onSuccess(str, str2);
        }
    }

    /**
     * Server error codes reach the listener through onFailure, the same method that transport
     * failures use.
     */
    @Override
    public void onError(int statusCode, String statusMsg) {
        if (this.listener != null) {
            this.listener.onFailure(statusCode, statusMsg);
        }
    }

    @Override
    public void handleFailure(int statusCode,Header[] headers, Throwable throwable, String str) {
        // Failure order: base handler first, then the listener with the status code and throwable
        // message.
        super.handleFailure(statusCode, headers, throwable, str);
        if (this.listener != null) {
            this.listener.onFailure(statusCode, throwable.getMessage());
        }
    }

    @Override
    public void onFinish() {
        // Base onFinish runs first, then the listener's, matching the failure path's order.
        super.onFinish();
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    @Override
    public Resp<String> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new PlainStringResponseType(this).getType());
    }
}
