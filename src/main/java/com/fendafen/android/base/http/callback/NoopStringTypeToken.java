/*
 * Supplies Resp<String> to Gson for NoopStringCallback.parseJson and keeps that callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class NoopStringTypeToken extends TypeToken<Resp<String>> {

    final NoopStringCallback callback;

    NoopStringTypeToken(NoopStringCallback callback) {
        this.callback = callback;
    }

}
