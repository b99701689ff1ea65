/*
 * Supplies Gson the type Resp<String> for GsonStringCallback.parseJson, holding its creating
 * callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class GsonStringTypeToken extends TypeToken<Resp<String>> {

    final GsonStringCallback callback;

    GsonStringTypeToken(GsonStringCallback callback) {
        this.callback = callback;
    }

}
