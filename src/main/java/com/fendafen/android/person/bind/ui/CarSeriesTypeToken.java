/*
 * Gson type token for Resp<List<CarSeries>>. Subclassing captures the generic type that getType
 * returns, and the field holds the creating callback.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarSeries;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarSeriesTypeToken extends TypeToken<Resp<List<CarSeries>>> {
    final CarSeriesCallback callback;

    CarSeriesTypeToken(CarSeriesCallback callback) {
        this.callback = callback;
    }

}
