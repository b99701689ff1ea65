/*
 * Gson type token that captures Resp<WeatherDetail>. It keeps a reference to the WeatherCallback
 * that creates it during parsing.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.weather.model.WeatherDetail;
import com.google.gson.reflect.TypeToken;

class WeatherType extends TypeToken<Resp<WeatherDetail>> {

    final WeatherCallback owner;

    WeatherType(WeatherCallback weatherCallback) {
        this.owner = weatherCallback;
    }
}
