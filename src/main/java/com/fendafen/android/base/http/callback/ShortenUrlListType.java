/*
 * Gson type token for a bare List<ShortenUrl>, with no Resp wrapper, matching how
 * ShortenUrlCallback parses its reply.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.ShortenUrl;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShortenUrlListType extends TypeToken<List<ShortenUrl>> {

    final ShortenUrlCallback owner;

    ShortenUrlListType(ShortenUrlCallback shortenUrlCallback) {
        this.owner = shortenUrlCallback;
    }
}
