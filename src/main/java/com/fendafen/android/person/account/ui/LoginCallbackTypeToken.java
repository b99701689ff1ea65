/*
 * Supplies the parameterized type Resp<LoginResp> that LoginCallback passes to Gson when parsing
 * the login reply.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.account.model.LoginResp;
import com.google.gson.reflect.TypeToken;

class LoginCallbackTypeToken extends TypeToken<Resp<LoginResp>> {
    final LoginCallback callback;

    LoginCallbackTypeToken(LoginCallback logonUINew) {
        this.callback = logonUINew;
    }
}
