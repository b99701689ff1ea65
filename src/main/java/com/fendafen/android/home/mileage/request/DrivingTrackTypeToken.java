/*
 * Subclasses TypeToken so Gson can recover the full generic type Resp<MileageResponse> at runtime;
 * it also holds the callback that created it.
 */
package com.fendafen.android.home.mileage.request;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.mileage.model.MileageResponse;
import com.google.gson.reflect.TypeToken;

class DrivingTrackTypeToken extends TypeToken<Resp<MileageResponse>> {
    final DrivingTrackCallback callback;

    DrivingTrackTypeToken(DrivingTrackCallback callback) {
        this.callback = callback;
    }
}
