/*
 * Handles a reply carrying one UserAccountInfo. parseJson decodes Resp<UserAccountInfo> with the
 * app's Gson, and onSuccess forwards a non-null model to listener. onError passes status and
 * message on, and onFinish notifies the listener after the base step.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.UserAccountInfo;

class UserAccountCallback extends JsonResponseHandler<UserAccountInfo> {

    final ApiService api;
    final Callback listener;

    UserAccountCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserAccountInfo model, String msg) {
        // A null model becomes onFailure with status -1, so the listener's onSuccess never
        // receives null.
        if (model == null) {
            listener.onFailure(-1, msg);
        } else {
            listener.onSuccess(model, msg);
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
    public Resp<UserAccountInfo> parseJson(String json) {
        return api.app.getGson().fromJson(json, new UserAccountTypeToken(this).getType());
    }
}
