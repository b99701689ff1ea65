/*
 * Handles the weather-detail request for WeatherDetailActivity. On success it stores the response
 * on the activity and caches it as JSON with a timestamp. On failure it shows a toast. On finish
 * it hides the loading dialog and redraws the screen from the activity's weatherDetail.
 */
package com.fendafen.android.weather.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.weather.model.WeatherDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class WeatherDetailCallback extends Callback<WeatherDetail> {
    final WeatherDetailActivity hostActivity;

    WeatherDetailCallback(WeatherDetailActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onSuccess(WeatherDetail weatherDetail, String messsage) {
        hostActivity.weatherDetail = weatherDetail;
        Date date;
        try {
            // The cache timestamp is built from the response's own date and time fields, joined as
            // "yyyy-MM-dd HH:mm". If they don't parse, the current time is stored instead.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(
                    hostActivity.weatherDetail.getDate() + " " + hostActivity.weatherDetail.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        WeatherCaches.getWeatherDetailCache().saveTimestamp(date.getTime(),
                hostActivity.app.getGson().toJson(hostActivity.weatherDetail));
    }

    @Override
    public void onFailure(int statusCode, String message) {
        ToastUtils.showToast(hostActivity, "获取天气数据异常");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        hostActivity.getLoadingDialog().hide();
        // After a success this draws the new response; otherwise it draws whatever the activity
        // already held.
        hostActivity.showWeatherData();
    }
}
