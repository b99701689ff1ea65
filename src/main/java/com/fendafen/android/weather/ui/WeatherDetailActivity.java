/*
 * Shows a weather detail screen for the current city. applyTimeOfDay needs ll_top,
 * ll_content_bottom and iv_time, so initFields must run before initTitleBar, which themes the
 * screen and then loads data. The data comes from the cache when the cached entry has forecast
 * entries and is not due for update. Otherwise a request is sent, and WeatherDetailCallback stores
 * the response in weatherDetail and then calls showWeatherData. showWeatherData fills today's
 * summary and up to three following-day sub-items.
 */
package com.fendafen.android.weather.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.weather.model.WeatherDetail;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeatherDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible because IconBlinkListener sets this view's image when its fade-out ends.
     */
    ImageView iv_time;
    private View ll_top, ll_content_bottom, iv_close;
    private TextView tv_city, tv_pm25_quality, tv_pm25, tv_updatetime, tv_washcar;
    private TextView tv_today, tv_currenttemp, tv_temprange, tv_weather;
    private TextView tv_wind;
    private ImageView iv_weather, iv_pm25;
    /**
     * Used as the suffix of the drawable names for the backgrounds and icon; if date parsing
     * fails, it keeps this default.
     */
    private String timeOfDay = "morning";//night,morning,noon,dusk
    /**
     * Filled from the cache in loadWeatherData or by WeatherDetailCallback on success;
     * showWeatherData reads it and skips everything while it is null.
     */
    WeatherDetail weatherDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weatherdetail;
    }

    @Override
    protected int[] getPaddingViewIds() {
        return new int[]{R.id.ll_top};
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }


    @Override
    protected void initFields() {
        super.initFields();

        ll_top = findViewById(R.id.ll_top);
        ll_content_bottom = findViewById(R.id.ll_content_bottom);
        iv_close = findViewById(R.id.iv_close);

        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_pm25_quality = (TextView) findViewById(R.id.tv_pm25_quality);
        tv_pm25 = (TextView) findViewById(R.id.tv_pm25);
        tv_updatetime = (TextView) findViewById(R.id.tv_updatetime);
        tv_washcar = (TextView) findViewById(R.id.tv_washcar);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_currenttemp = (TextView) findViewById(R.id.tv_currenttemp);
        tv_temprange = (TextView) findViewById(R.id.tv_temprange);
        tv_weather = (TextView) findViewById(R.id.tv_weather);
        tv_wind = (TextView) findViewById(R.id.tv_wind);

        iv_weather = (ImageView) findViewById(R.id.iv_weather);
        iv_time = (ImageView) findViewById(R.id.iv_time);
        iv_pm25 = (ImageView) findViewById(R.id.iv_pm25);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Theming runs first, so the backgrounds and icon animation do not wait on the data load.
        applyTimeOfDay();

        loadWeatherData();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Only the close button is registered, so onClick needs no view check.
        iv_close.setOnClickListener(this);
    }

    // Picks backgrounds and the animated icon by the current time of day
    private void applyTimeOfDay() {
        // Builds today's boundary times as "yyyy-MM-dd HH:mm" and checks half-open windows:
        // [00:00,06:00) is night, [06:00,12:00) morning, [12:00,18:00) noon and from 18:00 on
        // dusk. For example, 14:30 misses the first two windows, falls in the third and gives
        // "noon", so the drawables used are bg_weatherdetail_noon, bg_weatherdetail_small_noon and
        // ic_weatherdetail_noon.
        final String dateFormat = "yyyy-MM-dd";
        try {
            DateFormat format = new SimpleDateFormat(dateFormat + " HH:mm", Locale.CHINESE);
            Date now = new Date();
            // Today's date string is joined with each boundary time, so the comparisons use
            // today's clock times rather than a fixed day.
            String todayString = android.text.format.DateFormat.format(dateFormat, now).toString();

            Date todayMin = format.parse(todayString + " 00:00");
            Date todayMax = format.parse(todayString + " 06:00");
            if (now.compareTo(todayMin) >= 0 && now.compareTo(todayMax) < 0) {
                timeOfDay = "night";
            } else {
                todayMin = format.parse(todayString + " 06:00");
                todayMax = format.parse(todayString + " 12:00");
                if (now.compareTo(todayMin) >= 0 && now.compareTo(todayMax) < 0) {
                    timeOfDay = "morning";
                } else {
                    todayMin = format.parse(todayString + " 12:00");
                    todayMax = format.parse(todayString + " 18:00");
                    if (now.compareTo(todayMin) >= 0 && now.compareTo(todayMax) < 0) {
                        timeOfDay = "noon";
                    } else {
                        todayMin = format.parse(todayString + " 18:00");
                        if (now.compareTo(todayMin) >= 0) {
                            timeOfDay = "dusk";
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Resources are resolved by name at runtime; a name with no drawable gives id 0.
        int top = getResources().getIdentifier("bg_weatherdetail_" + timeOfDay,
                "drawable", getPackageName());
        ll_top.setBackgroundResource(top);
        int content = getResources().getIdentifier("bg_weatherdetail_small_" + timeOfDay,
                "drawable", getPackageName());
        ll_content_bottom.setBackgroundResource(content);
        final int icon = getResources().getIdentifier("ic_weatherdetail_" + timeOfDay,
                "drawable", getPackageName());

        // The 2000 ms fade-in is not started here; the listener starts it after the fade-out.
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation1.setDuration(2000);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration(2000);
        // Sequence: the current icon fades out over 2 s, the listener swaps in the time-of-day
        // icon, then it fades in over 2 s.
        alphaAnimation2.setAnimationListener(new IconBlinkListener(this, icon, alphaAnimation1));
        iv_time.startAnimation(alphaAnimation2);
    }

    private void loadWeatherData() {
        // The cached entry is used only if it exists, holds a forecast list and the cache reports
        // no update is needed; any other case goes to the network.
        weatherDetail = WeatherCaches.getWeatherDetailCache().load();
        if (weatherDetail != null
                && weatherDetail.getWeather_data() != null
                && !WeatherCaches.getWeatherDetailCache().needsUpdate()) {//有效服务器数据
            showWeatherData();
            return;
        }

        fetchWeatherData();
    }

    /**
     * Package-visible and final so that WeatherDetailCallback can call it after a request. If a
     * fetch fails, it shows whatever loadWeatherData left in weatherDetail, which may be an
     * outdated cached entry or null.
     */
    final void showWeatherData() {
        if (weatherDetail != null) {
            // An empty PM2.5 string becomes "-1" so parseInt gets a number; -1 then marks the
            // value as unknown.
            if (AppUtils.isEmptyString(weatherDetail.getPm25())) {
                weatherDetail.setPm25("-1");
            }
            weatherDetail.setPm_25(
                    UserHelper.getInstance().getPm25Detail(Integer.parseInt(weatherDetail.getPm25())));

            tv_city.setText(weatherDetail.getCurrentCity());
            // With no reading, "N/A" is shown and iv_pm25 keeps whatever image it already had.
            if (weatherDetail.getPm_25().getPm25() == -1) {
                tv_pm25.setText(getString(R.string.pm25, "N/A"));
            } else {
                tv_pm25.setText(getString(R.string.pm25, weatherDetail.getPm25()));
                iv_pm25.setImageResource(weatherDetail.getPm_25().getImgResId());
            }
            tv_pm25_quality.setText(weatherDetail.getPm_25().getAirQuality());
            tv_updatetime.setText(getString(R.string.weatherdetail_updatetime, weatherDetail.getTime()));
            tv_washcar.setText(weatherDetail.getWashCar());

            Date date;
            try {
                // The entry's date anchors both today's label and the following-day dates; if it
                // can't be parsed, the current date is used.
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(weatherDetail.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            // Formats month and day with Chinese unit characters, e.g. the 2nd of March becomes
            // "03月02日", followed by the weekday name.
            String today = android.text.format.DateFormat.format("MM月dd日", date).toString();
            tv_today.setText(today + weatherDetail.getWeekDayName());

            tv_currenttemp.setText(weatherDetail.getRealTemperature());

            // Entry 0 of the forecast list is today and fills the large summary with the wide icon
            // variant.
            if (weatherDetail.getWeather_data() != null && weatherDetail.getWeather_data().size() > 0) {
                WeatherDetail.Detail detail = weatherDetail.getWeather_data().get(0);
                tv_temprange.setText(detail.getTemperature());
                tv_weather.setText(detail.getWeather());
                tv_wind.setText(detail.getWind());
                iv_weather.setImageResource(Application.getInstance()
                        .getAppHelper()
                        .getWideWeatherIcon(detail.getWeather()));

                // Entries 1 to 3 fill the included layouts subitem1 to subitem3, and the calendar
                // moves one day forward for each. With 5 entries, i takes the values 1, 2 and 3
                // and the loop stops at 4. With 2 entries, only subitem1 is filled.
                int count = weatherDetail.getWeather_data().size();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                for (int i = 1; i < count; i++) {
                    if (i > 3) break;
                    calendar.add(Calendar.DAY_OF_MONTH, 1);

                    detail = weatherDetail.getWeather_data().get(i);
                    // The sub-item container id is looked up by the name "subitem" + i, so the
                    // layout must define ids for all indexes used.
                    int id_include = getResources().getIdentifier("subitem" + i,
                            "id", getPackageName());
                    View include = findViewById(id_include);
                    ((TextView) include.findViewById(R.id.stv_weekday)).setText(detail.getDate());
                    ((TextView) include.findViewById(R.id.stv_monthday))
                            .setText(android.text.format.DateFormat.format("MM-dd", calendar.getTime()));
                    ((ImageView) include.findViewById(R.id.siv_icon)).setImageResource(Application.getInstance()
                            .getAppHelper()
                            .getWeatherIcon(detail.getWeather()));
                    ((TextView) include.findViewById(R.id.stv_temp)).setText(detail.getTemperature());
                    ((TextView) include.findViewById(R.id.stv_weather)).setText(detail.getWeather());
                    ((TextView) include.findViewById(R.id.stv_wind)).setText(detail.getWind());
                }
            }
        }
    }

    private void fetchWeatherData() {
        // The dialog stays up until WeatherDetailCallback.onFinish hides it.
        getLoadingDialog().show();
        ApiService.getInstance().getWeatherDetail(this, new WeatherDetailCallback(this), app.getDataSource().getCity().getCityno());
    }

    @Override
    public void onClick(View view) {
        finishWithAnimation();
    }
}
