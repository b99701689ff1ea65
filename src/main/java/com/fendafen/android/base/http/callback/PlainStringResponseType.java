/*
 * Gson type token for Resp<String>. It keeps a reference to the OptionalStringResponseCallback
 * that creates it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class PlainStringResponseType extends TypeToken<Resp<String>> {

    final OptionalStringResponseCallback owner;

    PlainStringResponseType(OptionalStringResponseCallback stringResponseCallback2) {
        this.owner = stringResponseCallback2;
    }
}
