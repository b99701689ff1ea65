/*
 * Fixes the generic type Resp<String> so getType() gives Gson the parameterized type for the car
 * info save reply.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class CarInfoTypeToken extends TypeToken<Resp<String>> {
    final CarInfoModifyCallback callback;

    CarInfoTypeToken(CarInfoModifyCallback carInfoModifyCallback) {
        this.callback = carInfoModifyCallback;
    }
}
