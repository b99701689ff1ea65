/*
 * Supplies the generic type Resp<List<ChallengeLevel>> to Gson for ChallengeLevelListCallback; a
 * new instance holding the calling callback is made on every parseJson call.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.challenge.model.ChallengeLevel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChallengeLevelListTypeToken extends TypeToken<Resp<List<ChallengeLevel>>> {

    final ChallengeLevelListCallback callback;

    ChallengeLevelListTypeToken(ChallengeLevelListCallback callback) {
        this.callback = callback;
    }

}
