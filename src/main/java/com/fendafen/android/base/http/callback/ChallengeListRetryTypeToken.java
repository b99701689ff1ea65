/*
 * Gives Gson the parameterized type Resp<List<ChallengeInfo>> for
 * ChallengeListRetryCallback.parseJson and keeps the callback that created it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.challenge.model.ChallengeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChallengeListRetryTypeToken extends TypeToken<Resp<List<ChallengeInfo>>> {

    final ChallengeListRetryCallback callback;

    ChallengeListRetryTypeToken(ChallengeListRetryCallback callback) {
        this.callback = callback;
    }

}
