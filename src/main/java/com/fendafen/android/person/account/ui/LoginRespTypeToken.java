/*
 * Supplies Resp<LoginResp> as a parameterized type for PasswordLoginCallback's Gson parsing; it
 * has the same type as LoginCallbackTypeToken but is tied to the password flow.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.account.model.LoginResp;
import com.google.gson.reflect.TypeToken;

class LoginRespTypeToken extends TypeToken<Resp<LoginResp>> {
    final PasswordLoginCallback callback;

    LoginRespTypeToken(PasswordLoginCallback callback) {
        this.callback = callback;
    }
}
