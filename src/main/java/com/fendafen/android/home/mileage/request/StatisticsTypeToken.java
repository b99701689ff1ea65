/*
 * Subclasses TypeToken so Gson keeps the generic type Resp<MileageStatisticsResponse> at runtime;
 * it also stores the creating callback.
 */
package com.fendafen.android.home.mileage.request;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.mileage.model.MileageStatisticsResponse;
import com.google.gson.reflect.TypeToken;

class StatisticsTypeToken extends TypeToken<Resp<MileageStatisticsResponse>> {
    final StatisticsCallback callback;

    StatisticsTypeToken(StatisticsCallback callback) {
        this.callback = callback;
    }
}
