/*
 * Relays the violation query reply to the caller's Callback, parsing it as Resp<ViolationResults>
 * with the Application's Gson; unlike the cities handler it never checks the callback for null, so
 * queryViolations needs a non-null listener.
 */
package com.fendafen.android.person.base.service2;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.ViolationResults;

import org.apache.http.Header;

class ViolationResultsCallback extends JsonResponseHandler<ViolationResults> {
    final ViolationService owner;
    final Callback callback;
    /**
     * Source of the Gson instance used in parseJson.
     */
    final Application app;

    ViolationResultsCallback(ViolationService owner, Callback listener, Application application) {
        this.owner = owner;
        this.callback = listener;
        this.app = application;
    }

    @Override
    public void onSuccess(ViolationResults violationResults, String message) {
        callback.onSuccess(violationResults, message);
    }

    @Override
    public void onError(int serverCode, String message) {
        callback.onFailure(serverCode, message);
    }

    @Override
    public Resp<ViolationResults> parseJson(String json) {
        return app.getGson().fromJson(json, new ViolationResultsType(this).getType());
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String json) {
        // On transport failure the base handler runs first, then the status code and throwable
        // message go to the callback.
        super.handleFailure(statusCode, headers, throwable, json);
        callback.onFailure(statusCode, throwable.getMessage());
    }

    @Override
    public void onFinish() {
        // Completion is passed on after the base finish step.
        super.onFinish();
        callback.onFinish();
    }
}
