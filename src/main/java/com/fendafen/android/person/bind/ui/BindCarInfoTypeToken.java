/*
 * Gson type token for Resp<Map<String, String>>. Subclassing captures the generic type that
 * getType returns, and the field holds the creating callback.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class BindCarInfoTypeToken extends TypeToken<Resp<Map<String, String>>> {
    final BindCarInfoCallback callback;

    BindCarInfoTypeToken(BindCarInfoCallback callback) {
        this.callback = callback;
    }

}
