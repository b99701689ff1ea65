/*
 * Gives Gson the full Resp<String> type for parsing replies in StringResponseCallback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class StringResponseTypeToken extends TypeToken<Resp<String>> {
    final StringResponseCallback owner;

    StringResponseTypeToken(StringResponseCallback owner) {
        this.owner = owner;
    }
}
