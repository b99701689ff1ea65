/*
 * Supplies Resp<String> to Gson for StringCallback.parseJson and holds that callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class StringTypeToken extends TypeToken<Resp<String>> {

    final StringCallback callback;

    StringTypeToken(StringCallback callback) {
        this.callback = callback;
    }

}
