/*
 * Handles a reply carrying a page of BalanceDetail entries. parseJson decodes the body with the
 * Gson from api.app into Resp<PageResponse<BalanceDetail>> through a type token. onSuccess and
 * onError pass the outcome on to listener.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.wallet.model.BalanceDetail;

class BalanceDetailPageCallback extends JsonResponseHandler<PageResponse<BalanceDetail>> {

    final ApiService api;
    final Callback listener;

    BalanceDetailPageCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(PageResponse<BalanceDetail> model, String msg) {
        // A null page becomes onFailure with status -1 and the success message. Any non-null page
        // counts as success, even one with no items, because only null is checked.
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
    public Resp<PageResponse<BalanceDetail>> parseJson(String json) {
        return api.app.getGson().fromJson(json, new BalanceDetailPageTypeToken(this).getType());
    }
}
