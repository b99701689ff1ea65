/*
 * Handles a reply that lists module versions. parseJson reads a Resp<List<ModuleVersion>> through
 * the shared GsonProvider and a ModuleVersionListType token. If AppUtils.isEmptyList reports the
 * list as empty, the listener gets failure code -1 with the status message. Server errors keep
 * their own code and message. Finishing is passed on after the base class's onFinish.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.ModuleVersion;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.GsonProvider;

import java.util.List;

class ModuleVersionListCallback extends JsonResponseHandler<List<ModuleVersion>> {

    final ApiService owner;
    final Callback listener;

    ModuleVersionListCallback(ApiService apiService, Callback taskListener) {
        this.owner = apiService;
        this.listener = taskListener;
    }

    @Override
    public void onSuccess(List<ModuleVersion> list, String str) {
        // A reply that parses but holds no versions is treated as failure, not as an empty
        // success.
        if (AppUtils.isEmptyList(list)) {
            this.listener.onFailure(-1, str);
        } else {
            this.listener.onSuccess(list, str);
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
    public Resp<List<ModuleVersion>> parseJson(String str) {
        return (Resp) GsonProvider.getGson().fromJson(str, new ModuleVersionListType(this).getType());
    }
}
