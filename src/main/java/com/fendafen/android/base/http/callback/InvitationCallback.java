/*
 * Forwards an InvitationResp to the listener and turns a missing payload into failure code -99
 * with a null message, a code different from the -1 used by the other callbacks here. Error codes
 * pass through, and onFinish runs the base class and then the listener.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.discount.model.InvitationResp;

class InvitationCallback extends JsonResponseHandler<InvitationResp> {

    final ApiService client;
    final Callback listener;

    InvitationCallback(ApiService client, Callback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(InvitationResp resp, String message) {
        // Listeners receiving -99 must cope with a null message string.
        if(resp == null) {
            listener.onFailure(-99, null);
        } else {
            listener.onSuccess(resp, message);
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
    public Resp<InvitationResp> parseJson(String json) {
        return client.app.getGson().fromJson(json,new InvitationTypeToken(this).getType());
    }

}
