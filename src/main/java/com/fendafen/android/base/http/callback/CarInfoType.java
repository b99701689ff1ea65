/*
 * Gson type token that captures Resp<CarInfo> for deserialization. It keeps a reference to the
 * CarInfoCallback that builds it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class CarInfoType extends TypeToken<Resp<CarInfo>> {

    final CarInfoCallback owner;

    CarInfoType(CarInfoCallback carInfoCallback) {
        this.owner = carInfoCallback;
    }
}
