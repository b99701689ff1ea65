/*
 * A Gson TypeToken subclass; reading its generic superclass gives Resp<List<CarInfo>> for
 * CarListCallback.parseJson, a type a plain Class literal cannot express.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarListTypeToken extends TypeToken<Resp<List<CarInfo>>> {

    final CarListCallback callback;

    CarListTypeToken(CarListCallback callback) {
        this.callback = callback;
    }

}
