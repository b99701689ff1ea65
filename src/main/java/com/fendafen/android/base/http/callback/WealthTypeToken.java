/*
 * Captures the generic type Resp<WealthInfo> at runtime for Gson decoding; owner is the creating
 * callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.wallet.model.WealthInfo;
import com.google.gson.reflect.TypeToken;

class WealthTypeToken extends TypeToken<Resp<WealthInfo>> {

    final WealthCallback owner;

    WealthTypeToken(WealthCallback owner) {
        super();
        this.owner = owner;
    }
}
