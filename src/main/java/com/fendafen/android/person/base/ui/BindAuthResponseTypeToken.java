/*
 * Gson type token for Resp<BindAuthInfo>. Subclassing TypeToken fixes the full parameterized type
 * so BindAuthCallback.parseJson can hand it to Gson.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.BindAuthInfo;
import com.google.gson.reflect.TypeToken;

class BindAuthResponseTypeToken extends TypeToken<Resp<BindAuthInfo>> {

    final BindAuthCallback owner;

    BindAuthResponseTypeToken(BindAuthCallback bindauthcallback) {
        owner = bindauthcallback;
    }
}
