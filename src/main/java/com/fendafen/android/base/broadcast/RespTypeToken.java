/*
 * Subclasses TypeToken so getType() reports Resp<String>, which lets Gson parse the token-check
 * reply into that generic type.
 */
package com.fendafen.android.base.broadcast;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class RespTypeToken extends TypeToken<Resp<String>> {
    final TokenCheckCallback callback;
    RespTypeToken(TokenCheckCallback callback) {
        this.callback = callback;
    }
}
