/*
 * Gson type token that captures Resp<Map<String, String>>, so ScoreMapCallback gets a string map.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ScoreMapType extends TypeToken<Resp<Map<String, String>>> {

    final ScoreMapCallback owner;

    ScoreMapType(ScoreMapCallback scoreMapCallback) {
        this.owner = scoreMapCallback;
    }
}
