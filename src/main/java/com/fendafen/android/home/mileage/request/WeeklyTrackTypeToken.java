/*
 * Subclasses TypeToken so Gson keeps the generic type Resp<MileagePagination> at runtime; it also
 * stores the creating callback.
 */
package com.fendafen.android.home.mileage.request;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.mileage.model.MileagePagination;
import com.google.gson.reflect.TypeToken;

class WeeklyTrackTypeToken extends TypeToken<Resp<MileagePagination>> {
    final WeeklyTrackCallback callback;

    WeeklyTrackTypeToken(WeeklyTrackCallback callback) {
        this.callback = callback;
    }
}
