/*
 * Gson type token for Resp<CarLocation>, used by CarLocationCallback.parseJson; subclassing keeps
 * the generic argument available at runtime.
 */
package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.base.model.CarLocation;
import com.google.gson.reflect.TypeToken;

class CarLocationTypeToken extends TypeToken<Resp<CarLocation>> {
    final CarLocationCallback outer;

    CarLocationTypeToken(CarLocationCallback outer) {
        this.outer = outer;
    }
}
