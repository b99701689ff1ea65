/*
 * Gson type token for Resp<String>; StringListenerCallback builds a new one on each parse.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class StringResponseType extends TypeToken<Resp<String>> {

    final StringListenerCallback owner;

    StringResponseType(StringListenerCallback stringListenerCallback) {
        this.owner = stringListenerCallback;
    }
}
