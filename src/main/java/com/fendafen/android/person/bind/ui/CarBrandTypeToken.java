/*
 * Gson type token for Resp<CarBrand>. The subclass captures the generic type that getType returns.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarBrand;
import com.google.gson.reflect.TypeToken;

class CarBrandTypeToken extends TypeToken<Resp<CarBrand>> {
    final CarBrandCallback callback;

    CarBrandTypeToken(CarBrandCallback callback) {
        this.callback = callback;
    }

}
