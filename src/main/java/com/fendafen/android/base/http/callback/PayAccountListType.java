/*
 * Gson type token that captures Resp<List<PayAccountInfo>>, so PayAccountListCallback gets typed
 * account objects.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.wallet.model.PayAccountInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PayAccountListType extends TypeToken<Resp<List<PayAccountInfo>>> {

    final PayAccountListCallback owner;

    PayAccountListType(PayAccountListCallback jsonListCallback) {
        this.owner = jsonListCallback;
    }
}
