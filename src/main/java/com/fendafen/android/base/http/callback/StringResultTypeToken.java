/*
 * Provides Gson the type Resp<String> for StringResultCallback.parseJson, keeping its callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class StringResultTypeToken extends TypeToken<Resp<String>> {

    final StringResultCallback callback;

    StringResultTypeToken(StringResultCallback callback) {
        this.callback = callback;
    }

}
