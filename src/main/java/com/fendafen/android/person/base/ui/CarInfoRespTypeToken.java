/*
 * Captures the generic type Resp<CarInfo> as a Gson TypeToken so that
 * CarInfoFetchCallback.parseJson can deserialize the nested generic reply.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class CarInfoRespTypeToken extends TypeToken<Resp<CarInfo>> {

    private final CarInfoFetchCallback callback;

    CarInfoRespTypeToken(CarInfoFetchCallback callback) {
        this.callback = callback;
    }
}
