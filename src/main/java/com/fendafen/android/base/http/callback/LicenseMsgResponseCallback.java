/*
 * Relays the license upload's JSON handler events to the caller's Callback. The reply is parsed
 * into Resp<LicenseMsg>, and success, error and finish are forwarded, each skipped when no
 * callback was given.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.scanner.model.LicenseMsg;
import com.fendafen.android.util.GsonProvider;

class LicenseMsgResponseCallback extends JsonResponseHandler<LicenseMsg> {
    final ApiService api;
    final Callback callback;

    LicenseMsgResponseCallback(ApiService api, Callback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LicenseMsg content, String msg) {
        if (this.callback != null) {
            this.callback.onSuccess(content, msg);
        }

    }

    @Override
    public void onError(int resultCode, String errorMsg) {
        if (this.callback != null) {
            this.callback.onFailure(resultCode, errorMsg);
        }

    }

    @Override
    public void onFinish() {
        // super.onFinish runs first, so the base handler finishes before the caller is told.
        super.onFinish();
        if (this.callback != null) {
            this.callback.onFinish();
        }

    }

    @Override
    public Resp<LicenseMsg> parseJson(String jsonStr) {
        // The TypeToken subclass keeps the generic type that erasure would lose, so Gson builds a
        // Resp holding a LicenseMsg.
        return (Resp) GsonProvider.getGson().fromJson(jsonStr, (new LicenseMsgResponseTypeToken(this)).getType());
    }
}
