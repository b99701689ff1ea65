/*
 * Adapts the JSON handler's events for an invitation-info request to a Callback. parseJson turns
 * the body into a Resp of InvitationInfo, and onSuccess, onError and onFinish then forward to the
 * listener, with a null body turned into a failure.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.share.model.InvitationInfo;

/**
 * Invitation-info handler; every callback calls the listener unguarded, so it must be non-null.
 */
class InvitationInfoResponseCallback extends JsonResponseHandler<InvitationInfo> {

    /**
     * Supplies the Gson instance, through its app field, when the body is parsed.
     */
    final ApiService owner;
    final Callback listener;

    InvitationInfoResponseCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(InvitationInfo invitationInfo, String statusMsg) {
        // A missing invitation body is a failure with code -1, though the server message is passed
        // along.
        if (invitationInfo == null) {
            this.listener.onFailure(-1, statusMsg);
        } else {
            this.listener.onSuccess(invitationInfo, statusMsg);
        }
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        // The handler's status code and message reach the listener unchanged.
        this.listener.onFailure(statusCode, statusMsg);
    }

    @Override
    public void onFinish() {
        // The base handler's finish work runs before the listener's onFinish.
        super.onFinish();
        this.listener.onFinish();
    }

    @Override
    public Resp<InvitationInfo> parseJson(String str) {
        // Parsed with the app's Gson instance.
        return (Resp) this.owner.app.getGson().fromJson(str, new InvitationType(this).getType());
    }
}
