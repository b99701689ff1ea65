/*
 * Gives Gson the type Resp<List<HealthFator>> for HealthFactorListCallback.parseJson; a new
 * instance holding that callback is built on each parse.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.carcondition.model.HealthFator;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HealthFactorListTypeToken extends TypeToken<Resp<List<HealthFator>>> {

    final HealthFactorListCallback callback;

    HealthFactorListTypeToken(HealthFactorListCallback callback) {
        this.callback = callback;
    }

}
