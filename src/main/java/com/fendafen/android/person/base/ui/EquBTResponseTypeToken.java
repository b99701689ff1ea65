/*
 * Gson type token for Resp<EquBTInfo>. It lets EquBTCallback.parseJson pass the full parameterized
 * type to Gson.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.google.gson.reflect.TypeToken;

class EquBTResponseTypeToken extends TypeToken<Resp<EquBTInfo>> {

    final EquBTCallback owner;

    EquBTResponseTypeToken(EquBTCallback equbtcallback) {
        owner = equbtcallback;
    }
}
