/*
 * Captures the generic type Resp<UserAccountInfo> at runtime so Gson can decode into it; owner is
 * the creating callback.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.base.model.UserAccountInfo;
import com.google.gson.reflect.TypeToken;

class UserAccountTypeToken extends TypeToken<Resp<UserAccountInfo>> {

    final UserAccountCallback owner;

    UserAccountTypeToken(UserAccountCallback owner) {
        super();
        this.owner = owner;
    }
}
