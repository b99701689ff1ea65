/*
 * Relays the all-cities reply to a caller's Callback: the body is parsed as
 * Resp<ArrayList<ViolationCity>>, and success, server errors, transport failures and completion
 * each go to the matching Callback method, with a null callback simply ignored.
 */
package com.fendafen.android.person.base.service2;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.util.GsonProvider;

import java.util.ArrayList;

import org.apache.http.Header;

class ViolationCitiesCallback extends JsonResponseHandler<ArrayList<ViolationCity>> {
    final ViolationService owner;
    /**
     * Held as a raw Callback, so values reach it without generic type checks.
     */
    final Callback callback;

    ViolationCitiesCallback(ViolationService owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<ViolationCity> violationCities, String message) {
        if (callback != null) {
            callback.onSuccess(violationCities, message);
        }
    }

    @Override
    public void onError(int serverCode, String message) {
        if (callback != null) {
            callback.onFailure(serverCode, message);
        }
    }

    @Override
    public Resp<ArrayList<ViolationCity>> parseJson(String json) {
        return GsonProvider.getGson().fromJson(json, new ViolationCitiesType(this).getType());
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String json) {
        // The base handler runs first, then the caller gets the HTTP status and the throwable's
        // message as a failure.
        super.handleFailure(statusCode, headers, throwable, json);
        if (callback != null) {
            callback.onFailure(statusCode, throwable.getMessage());
        }
    }

    @Override
    public void onFinish() {
        // Completion is forwarded only after the base handler's own finish step.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
