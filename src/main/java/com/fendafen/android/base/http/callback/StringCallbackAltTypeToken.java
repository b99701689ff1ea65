/*
 * Gives Gson the type Resp<String> for StringCallbackAlt.parseJson, holding the callback that made
 * it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class StringCallbackAltTypeToken extends TypeToken<Resp<String>> {

    final StringCallbackAlt callback;

    StringCallbackAltTypeToken(StringCallbackAlt callback) {
        this.callback = callback;
    }

}
