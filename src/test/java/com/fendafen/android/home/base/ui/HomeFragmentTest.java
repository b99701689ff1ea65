/*
 * Checks the home tab. Logged in, it must fill car, income, weather and limit-rule tiles from
 * their backend requests and open the matching screens on tap. Logged out, its tiles must send the
 * user to login. When the located city differs from the chosen, unconfirmed one, it must offer a
 * switch. setUp scripts every backend reply and clears the test location, and static singletons
 * are reset around each test.
 */
package com.fendafen.android.home.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.home.base.TestLogin;
import com.fendafen.android.home.income.ui.IncomeActivity;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.weather.ui.WeatherDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HomeFragmentTest extends AppTestCase {

	@org.junit.BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@org.junit.After
	public void dropStatics() throws Exception {
		TestLogin.resetSingletons();
	}


	@Before
	public void setUp() throws Exception {
		// Waits until isDebugMode turns true before any test step.
		waitFor(() -> Application.getInstance().isDebugMode()); // static data ready, as the splash screen waits for
		// Clears any location fix an earlier test set, so only the test that wants a city dialog
		// gets one.
		LocationClient.setTestLocation(null);
		Map<String, Object> car = new HashMap<>();
		car.put("guid", "GUID-0001");
		car.put("carId", "C1");
		car.put("carNo", "粤B12345");
		car.put("seriesName", "卡罗拉");
		backend.answer("/client/carBrand/getCarInfoByCarId", car);
		// 12.5 is shown as "¥12.50".
		backend.answer("/client/uc/sumUserReward", Collections.singletonMap("totalAmount", 12.5));
		Map<String, String> weather = new HashMap<>();
		weather.put("weather", "晴");
		weather.put("temperature", "25℃");
		backend.answer("/client/cityInfo/getWeatherByCityNo", weather);
		backend.answer("/client/carDriving/getLimitNoAuth", Collections.singletonMap("cityRule", "尾号1和6限行"));
		backend.answer("/client/banner/getBannerList", Collections.emptyList());
	}

	private static HomeFragment open(MainActivity main) {
		// Searches framework fragments only, and fails the test if no HomeFragment is found.
		for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				return (HomeFragment) f;
			}
		}
		throw new AssertionError("no home fragment");
	}

	private static TextView text(HomeFragment f, int id) {
		return (TextView) f.getView().findViewById(id);
	}

	@Test
	public void homeTabShowsCarIncomeWeatherAndLimitRuleOfTheChosenCity() throws Exception {
		// numberOfEqu 2 with one listed car; the car-name arrow must show for the count of 2.
		TestLogin.login("GUID-0001", 2);
		Application.getInstance().getDataSource().selectCityByName("深圳");
		// The city is confirmed, so no switch dialog should interrupt.
		Application.getInstance().getDataSource().setCityConfirmed(true);
		HomeFragment home = open(Robolectric.buildActivity(MainActivity.class).setup().get());

		// Each tile comes from its own request and may finish in any order, so each one is waited
		// for separately.
		waitFor(() -> "尾号1和6限行".equals(text(home, R.id.tv_limit).getText().toString()));
		waitFor(() -> "¥12.50".equals(text(home, R.id.tv_income).getText().toString()));
		waitFor(() -> "粤B12345".equals(text(home, R.id.tv_carname).getText().toString()));
		waitFor(() -> text(home, R.id.stv_weather).getText().length() > 0);
		assertEquals("深圳", text(home, R.id.tv_city).getText().toString());
		// The weather line is weather, space, temperature, then a trailing space.
		assertEquals("晴 25℃ ", text(home, R.id.stv_weather).getText().toString());
		assertEquals("适宜洗车", text(home, R.id.tv_washcar).getText().toString());
		assertEquals(View.VISIBLE, home.getView().findViewById(R.id.iv_carname).getVisibility()); // 2 cars
		// The request bodies must carry the cityNo field and the car's guid.
		assertTrue(backend.last("/client/cityInfo/getWeatherByCityNo").body.contains("\"cityNo\":\"101280601\""));
		assertTrue(backend.last("/client/uc/sumUserReward").body.contains("GUID-0001"));

		Activity main = home.getActivity();
		home.getView().findViewById(R.id.ll_weather).performClick();
		assertEquals(WeatherDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		home.getView().findViewById(R.id.ll_map).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		home.getView().findViewById(R.id.ll_income).performClick();
		assertEquals(IncomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		home.getView().findViewById(R.id.tv_carname).performClick();
		Intent picker = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectDefaultCarPopupWindow.class.getName(), picker.getComponent().getClassName());
	}

	@Test
	public void loggedOutTilesAskForLoginAndChallengeNeedsABoundCar() throws Exception {
		HomeFragment home = open(Robolectric.buildActivity(MainActivity.class).setup().get());
		home.getView().findViewById(R.id.ll_mileage).performClick();
		// The login screen is started from the application context, so it is read from the
		// application's queue.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(Application.getInstance()).getNextStartedActivity().getComponent().getClassName());
		// Logged out, income shows zero.
		assertEquals("¥0.00", text(home, R.id.tv_income).getText().toString());

		// Logged in without a car, the challenge tile must refuse with a toast.
		TestLogin.login(null, 0);
		home.getView().findViewById(R.id.iv_challenge).performClick();
		assertEquals("您还未绑定车辆", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locatedCityDifferentFromTheChosenOneIsOfferedAndConfirmed() throws Exception {
		// The chosen city is left unconfirmed and the GPS fix reports a different city, so the
		// switch dialog must appear.
		Application.getInstance().getDataSource().selectCityByName("深圳");
		BDLocation fix = new BDLocation();
		fix.setLocType(BDLocation.TypeGpsLocation);
		fix.setCity("广州市");
		LocationClient.setTestLocation(fix);
		HomeFragment home = open(Robolectric.buildActivity(MainActivity.class).setup().get());
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// the chosen city's weather has come back, so its request can't reach the server after the new city's
		waitFor(() -> "晴 25℃ ".equals(text(home, R.id.stv_weather).getText().toString()));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// The prompt names the city as the fix reports it, suffix included.
		assertEquals("是否切换到广州市?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.positive).performClick();
		// The stored city name has no suffix, and the city is now confirmed.
		assertEquals("广州", Application.getInstance().getDataSource().getCity().getCity());
		assertTrue(Application.getInstance().getDataSource().isCityConfirmed());
		// A new weather request goes out once the city changes.
		waitFor(() -> backend.last("/client/cityInfo/getWeatherByCityNo").body.contains("\"cityNo\":\"101280101\""));
	}
}
