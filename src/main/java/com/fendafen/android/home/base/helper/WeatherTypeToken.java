/*
 * Subclassing Gson's TypeToken keeps Resp<Weather> available at runtime for
 * WeatherCallback.parseJson.
 */
package com.fendafen.android.home.base.helper;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.weather.model.Weather;
import com.google.gson.reflect.TypeToken;

class WeatherTypeToken extends TypeToken<Resp<Weather>> {
	final WeatherCallback owner;

	WeatherTypeToken(WeatherCallback weathercallback) {
		super();
		owner = weathercallback;
	}
}
