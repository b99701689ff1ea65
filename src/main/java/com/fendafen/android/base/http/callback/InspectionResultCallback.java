/*
 * Handles a reply carrying one InspectionResult. parseJson decodes Resp<InspectionResult> with the
 * app's Gson through a type token, and onSuccess forwards a non-null result to listener. onError
 * passes the status through, and onFinish notifies the listener after the base step.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.carcondition.model.InspectionResult;

class InspectionResultCallback extends JsonResponseHandler<InspectionResult> {

    final ApiService api;
    final Callback listener;

    InspectionResultCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(InspectionResult result, String msg) {
        // A null result is reported as onFailure with status -1 and the success message, so
        // onSuccess never receives null.
        if (result == null) {
            listener.onFailure(-1, msg);
        } else {
            listener.onSuccess(result, msg);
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
    public Resp<InspectionResult> parseJson(String json) {
        return api.app.getGson().fromJson(json, new InspectionResultTypeToken(this).getType());
    }
}
