/*
 * Gson type token that captures Resp<String>, so AppConfigCallback can deserialize the generic
 * reply.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

class AppConfigResponseType extends TypeToken<Resp<String>> {

    final AppConfigCallback owner;

    AppConfigResponseType(AppConfigCallback appConfigCallback) {
        this.owner = appConfigCallback;
    }
}
