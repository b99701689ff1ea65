/*
 * Gives Gson the type Resp<Map<String, String>> for MapCallback.parseJson, storing its callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Resp<Map<String, String>>> {

    final MapCallback callback;

    MapTypeToken(MapCallback callback) {
        this.callback = callback;
    }

}
