/*
 * Captures Resp<String> through TypeToken's generic superclass for StringCallbackB.parseJson and
 * stores that callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class StringCallbackBTypeToken extends TypeToken<Resp<String>> {

    final StringCallbackB callback;

    StringCallbackBTypeToken(StringCallbackB callback) {
        this.callback = callback;
    }

}
