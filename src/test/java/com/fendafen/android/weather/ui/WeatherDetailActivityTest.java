/*
 * Checks WeatherDetailActivity against the fake backend of AppTestCase. Before each test the
 * current city becomes cityno 440300, and both the weather detail cache and the backend's answers
 * and recorded requests are emptied. The first test serves a report for the detail path, checks
 * the request's cityNo and the labels the screen fills, and then opens the screen again, expecting
 * the kept report and no request. The second serves the four-argument answer form with a message
 * and expects the toast 获取天气数据异常 (not that message) and an empty city label.
 */
package com.fendafen.android.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.person.base.model.City;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherDetailActivityTest extends AppTestCase {

	private static final String PATH = "/client/cityInfo/getWeatherDetailByCityNo";

	@Before
	public void cityIsKnown() throws Exception {
		// the app has finished its start-up data (the splash screen waits for it too)
		waitFor(() -> Application.getInstance().getAppHelper() != null);
		// Gson reads this relaxed JSON, with bare keys and single quotes, because its fromJson
		// parses leniently.
		Application.getInstance().getDataSource().setCity(new Gson().fromJson("{city:'深圳',cityno:'440300'}", City.class));
		// Without this, a report kept from an earlier test could fill the screen and the first
		// visit would send no request.
		WeatherCaches.getWeatherDetailCache().clear();
		backend.clear();
	}

	private static String text(WeatherDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String subText(WeatherDetailActivity a, int item, int id) {
		return ((TextView) a.findViewById(item).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheReportOfTheCurrentCityAndKeepsItForTheNextVisit() throws Exception {
		Date now = new Date();
		// Locale.US keeps the formatted date and time in ASCII digits whatever the default locale
		// is.
		backend.answer(PATH, new Gson().fromJson("{currentCity:'深圳',date:'" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)
				+ "',time:'" + new SimpleDateFormat("HH:mm", Locale.US).format(now) + "',weekDayName:'周二',realTemperature:'21℃',"
				+ "washCar:'适宜',pm25:'120',weather_data:[{date:'周二',weather:'晴',wind:'微风',temperature:'18~25℃'},"
				+ "{date:'周三',weather:'多云',wind:'北风3级',temperature:'17~24℃'}]}", Object.class));
		WeatherDetailActivity a = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
		// The labels fill only after the response arrives, so the assertions below wait for the
		// city label first.
		waitFor(() -> text(a, R.id.tv_city).equals("深圳"));
		assertEquals("440300", new Gson().fromJson(backend.last(PATH).body, java.util.Map.class).get("cityNo"));
		assertEquals("PM2.5：120", text(a, R.id.tv_pm25));
		assertEquals("轻度污染", text(a, R.id.tv_pm25_quality));
		assertEquals("18~25℃", text(a, R.id.tv_temprange));
		// subitem1 shows the second weather_data entry (周三), while the first entry's range appears
		// in tv_temprange.
		assertEquals("周三", subText(a, R.id.subitem1, R.id.stv_weekday));
		assertEquals("北风3级", subText(a, R.id.subitem1, R.id.stv_wind));
		assertFalse(a.getLoadingDialog().isShowing());

		// With the request log emptied, the zero count below proves that the second screen was
		// filled from the cache, and it is read right after setup without waiting.
		backend.clear();
		WeatherDetailActivity again = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
		assertEquals("21℃", text(again, R.id.tv_currenttemp));
		assertEquals(0, backend.requests().size());
	}

	@Test
	public void aServerErrorShowsItsToast() throws Exception {
		backend.answer(PATH, 0, "城市不存在", null);
		WeatherDetailActivity a = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
		waitFor(() -> "获取天气数据异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(a, R.id.tv_city));
	}
}
