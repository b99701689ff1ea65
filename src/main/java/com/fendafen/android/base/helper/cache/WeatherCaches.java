/*
 * Creates the app's four expiring caches, each bound to a fixed preference key, a lifetime in
 * minutes and a store. ExpiringCache.get returns the instance already registered for a key, so
 * repeated calls share one cache object and only the first call's settings count.
 */
package com.fendafen.android.base.helper.cache;

import com.fendafen.android.base.Application;
import com.fendafen.android.home.base.model.LimitRule;
import com.fendafen.android.weather.model.Weather;
import com.fendafen.android.weather.model.WeatherDetail;

import java.util.Map;

public class WeatherCaches {
    public static ExpiringCache<Weather> getWeatherCache() {
        return ExpiringCache.get("data_key_weather", 30, Weather.class, Application.getInstance().getSettings());
    }

    public static ExpiringCache<WeatherDetail> getWeatherDetailCache() {
        return ExpiringCache.get("data_key_weather_detail", 30, WeatherDetail.class, Application.getInstance().getSettings());
    }

    public static ExpiringCache<LimitRule> getLimitRuleCache() {
        // 24 * 60 minutes is a full day, and a value saved on an earlier day is already stale, so
        // in practice this cache expires when the date changes.
        return ExpiringCache.get("data_key_limit_rule", 24 * 60, LimitRule.class, Application.getInstance().getSettings());
    }

    public static ExpiringCache<Map<String,Integer>> getCarControllerCache() {
        // A Type token is passed instead of a Class because the value is a generic map; it lives
        // in the session store rather than settings.
        return ExpiringCache.get("data_key_car_controller", 24 * 60, new CarControllerMapToken().getType(), Application.getInstance().getSessionStore());
    }
}
