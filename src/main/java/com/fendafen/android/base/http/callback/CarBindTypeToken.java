/*
 * Lets Gson decode the body as Resp<String> by capturing that generic type at runtime; owner is
 * the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class CarBindTypeToken extends TypeToken<Resp<String>> {

    final CarBindCallback owner;

    CarBindTypeToken(CarBindCallback owner) {
        super();
        this.owner = owner;
    }
}
