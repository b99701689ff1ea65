/*
 * Gives RegisterCallback the parameterized type Resp<String> for Gson parsing.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class RegisterCallbackTypeToken extends TypeToken<Resp<String>> {
    final RegisterCallback callback;

    RegisterCallbackTypeToken(RegisterCallback callback) {
        this.callback = callback;
    }
}
