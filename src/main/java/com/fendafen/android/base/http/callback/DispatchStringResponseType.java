/*
 * Gson type token for Resp<String>, created by DispatchStringCallback when parsing its reply.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class DispatchStringResponseType extends TypeToken<Resp<String>> {

    final DispatchStringCallback owner;

    DispatchStringResponseType(DispatchStringCallback callback) {
        this.owner = callback;
    }
}
