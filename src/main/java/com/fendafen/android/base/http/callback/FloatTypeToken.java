/*
 * Gives Gson the type Resp<Float> for FloatCallback.parseJson, holding the callback that made it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class FloatTypeToken extends TypeToken<Resp<Float>> {

    final FloatCallback callback;

    FloatTypeToken(FloatCallback callback) {
        this.callback = callback;
    }

}
