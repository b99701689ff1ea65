/*
 * Captures Resp<List<ChallengeInfo>> through TypeToken's generic superclass for
 * ChallengeListCallback.parseJson, and keeps a reference to that callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.challenge.model.ChallengeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChallengeListTypeToken extends TypeToken<Resp<List<ChallengeInfo>>> {

    final ChallengeListCallback callback;

    ChallengeListTypeToken(ChallengeListCallback callback) {
        this.callback = callback;
    }

}
