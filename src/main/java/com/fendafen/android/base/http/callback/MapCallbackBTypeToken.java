/*
 * Captures Resp<Map<String, String>> for MapCallbackB.parseJson and holds that callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapCallbackBTypeToken extends TypeToken<Resp<Map<String, String>>> {

    final MapCallbackB callback;

    MapCallbackBTypeToken(MapCallbackB callback) {
        this.callback = callback;
    }

}
