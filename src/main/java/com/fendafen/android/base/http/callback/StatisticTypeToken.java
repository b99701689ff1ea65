/*
 * Captures the generic type Resp<StatisticModel> at runtime so Gson can decode into it; owner is
 * the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.statistic.model.StatisticModel;
import com.google.gson.reflect.TypeToken;

class StatisticTypeToken extends TypeToken<Resp<StatisticModel>> {

    final StatisticCallback owner;

    StatisticTypeToken(StatisticCallback owner) {
        super();
        this.owner = owner;
    }
}
