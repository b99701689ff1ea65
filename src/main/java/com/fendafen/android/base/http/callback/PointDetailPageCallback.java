/*
 * Handles a reply carrying a page of PointDetail entries. parseJson decodes
 * Resp<PageResponse<PointDetail>> with the app's Gson, and onSuccess hands a non-null page to
 * listener. Errors go to onFailure, and onFinish notifies the listener after the base step.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.point.model.PointDetail;

class PointDetailPageCallback extends JsonResponseHandler<PageResponse<PointDetail>> {

    final ApiService api;
    final Callback listener;

    PointDetailPageCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(PageResponse<PointDetail> model, String msg) {
        // A null page is reported as onFailure(-1, msg). Any non-null page counts as success, even
        // one with no items, because only null is checked.
        if (model == null) {
            listener.onFailure(-1, msg);
        } else {
            listener.onSuccess(model, msg);
        }
    }

    @Override
    public void onError(int status, String error) {
        listener.onFailure(-1, error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.onFinish();
    }

    @Override
    public Resp<PageResponse<PointDetail>> parseJson(String json) {
        return api.app.getGson().fromJson(json, new PointDetailPageTypeToken(this).getType());
    }
}
