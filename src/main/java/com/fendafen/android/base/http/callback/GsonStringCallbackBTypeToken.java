/*
 * Captures Resp<String> for GsonStringCallbackB.parseJson through TypeToken's generic superclass,
 * and stores that callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class GsonStringCallbackBTypeToken extends TypeToken<Resp<String>> {

    final GsonStringCallbackB callback;

    GsonStringCallbackBTypeToken(GsonStringCallbackB callback) {
        this.callback = callback;
    }

}
