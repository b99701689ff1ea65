/*
 * Gson type token for Resp<String>, used by FeedbackCallback.parseJson to keep the String type
 * argument.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class StringResponseTypeToken extends TypeToken<Resp<String>> {

    final FeedbackCallback owner;

    StringResponseTypeToken(FeedbackCallback owner) {
        this.owner = owner;
    }
}
