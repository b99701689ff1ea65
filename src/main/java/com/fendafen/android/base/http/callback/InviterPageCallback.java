/*
 * Handles a paged list of inviters. parseJson reads a Resp<PageResponse<Invitater>> with the app
 * object's Gson and an InviterPageType token. A non-null page goes to the listener as a success. A
 * null page, or a server error, goes to the listener as a failure. Finishing is passed on after
 * the base class's onFinish.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.share.model.Invitater;

class InviterPageCallback extends JsonResponseHandler<PageResponse<Invitater>> {

    final ApiService owner;
    final Callback listener;

    InviterPageCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(PageResponse<Invitater> pageResponse, String statusMsg) {
        // A missing page is failure code -1, and the status message is kept for display.
        if (pageResponse == null) {
            this.listener.onFailure(-1, statusMsg);
        } else {
            this.listener.onSuccess(pageResponse, statusMsg);
        }
    }

    @Override
    public void onError(int statusCode, String statusMsg) {
        this.listener.onFailure(statusCode, statusMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.listener.onFinish();
    }

    @Override
    public Resp<PageResponse<Invitater>> parseJson(String str) {
        return (Resp) this.owner.app.getGson().fromJson(str, new InviterPageType(this).getType());
    }
}
