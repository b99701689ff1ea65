/*
 * Holds the runtime type Resp<ArrayList<CarModel>>, which Gson's TypeToken reads from this
 * subclass's generic superclass; owner is the callback that made it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.CarModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CarModelListTypeToken extends TypeToken<Resp<ArrayList<CarModel>>> {

    final CarModelListCallback owner;

    CarModelListTypeToken(CarModelListCallback owner) {
        super();
        this.owner = owner;
    }
}
