/*
 * Decodes a list of SharingInfo and hands the listener only its first entry. parseJson reads
 * Resp<List<SharingInfo>> via the app's Gson, and onSuccess picks the entry. onError forwards the
 * status, and onFinish runs the base step and then the listener's.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.model.SharingInfo;
import com.fendafen.android.util.AppUtils;

import java.util.List;

class SharingInfoListCallback extends JsonResponseHandler<List<SharingInfo>> {

    final ApiService api;
    final Callback listener;

    SharingInfoListCallback(ApiService api, Callback listener) {
        super();
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<SharingInfo> list, String msg) {
        if (AppUtils.isEmptyList(list)) {
            listener.onFailure(-1, msg);
        } else {
            // Only index 0 is delivered: a reply of three SharingInfo items yields the first and
            // drops the other two. This runs only after the emptiness check passes.
            listener.onSuccess(list.get(0), msg);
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
    public Resp<List<SharingInfo>> parseJson(String json) {
        return api.app.getGson().fromJson(json, new SharingInfoListTypeToken(this).getType());
    }
}
