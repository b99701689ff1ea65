/*
 * Handles the weather reply sent by HomeViewBinder.showWeather: it renders the weather through
 * HomeViewBinder.applyWeather, then caches it as JSON stamped with the report's own date and time.
 * An error shows its message as a toast.
 */
package com.fendafen.android.home.base.helper;

import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.weather.model.Weather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class WeatherCallback extends JsonResponseHandler<Weather> {
	final TextView weatherView;
	final TextView inWashView;
	final ImageView weatherIco;
	final Application app;

	WeatherCallback(TextView weatherView, TextView inWashView, ImageView weatherIco, Application app) {
		super();
		this.weatherView = weatherView;
		this.inWashView = inWashView;
		this.weatherIco = weatherIco;
		this.app = app;
	}

	@Override
	public void onSuccess(Weather w, String message) {
		HomeViewBinder.applyWeather(w, weatherView, inWashView, weatherIco);

		Date dt;
		// An empty report date, or one that fails to parse, stamps the cache with the current time
		// instead.
		if (AppUtils.isEmptyString(w.getDate())) {
			dt = new Date();
		} else {
			try {
				// Date and time are joined with a space to match the pattern yyyy-MM-dd HH:mm.
				dt = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(w.getDate() + " " + w.getTime());
			} catch (ParseException e) {
				dt = new Date();
				e.printStackTrace();
			}
		}
		WeatherCaches.getWeatherCache().saveTimestamp(dt.getTime(), app.getGson().toJson(w));
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		ToastUtils.showToast(app, errorMsg);
	}

	@Override
	public Resp<Weather> parseJson(String json) {
		// Deserializes with the application's shared Gson through WeatherTypeToken.
		return (Resp<Weather>) app.getGson().fromJson(json, new WeatherTypeToken(this).getType());
	}
}
