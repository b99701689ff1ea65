/*
 * Drives the traffic-violation screens: input, result list, result detail and the saved-car list.
 * Every test answers the city list with per-city rules and binds ViolationInquiryService
 * in-process, so the screens reach the service through Robolectric's bindService. ViolationService
 * keeps a static instance, which is cleared by reflection after each test so nothing carries over.
 * The tests check local validation against the city rule, the JSON posted to queryVio, and how the
 * saved-car list reacts to server errors and bound cars.
 */
package com.fendafen.android.person.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.service.ViolationInquiryService;
import com.fendafen.android.person.base.service2.ViolationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class ViolationTest extends FreshAppTestCase {

	@Before
	public void setUp() {
		backend.clear();
		// Shenzhen is the city opened below: its cityCode 440300 is expected in the query body,
		// and its engineNo of "6" matches the toast asking for the last six engine digits.
		backend.answer("/client/cityInfo/getALLVioCity", List.of(
				Map.of("cityName", "深圳", "cityNo", "sz", "cityCode", "440300", "engineNo", "6", "frameNo", "0"),
				Map.of("cityName", "北京", "cityNo", "bj", "cityCode", "110000", "engineNo", "100", "frameNo", "100")));
		// Creates the service once and takes its binder; Robolectric then hands this binder to any
		// bindService call for that component.
		IBinder binder = Robolectric.buildService(ViolationInquiryService.class).create().get().onBind(null);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), ViolationInquiryService.class), binder);
	}

	@After
	public void dropRepository() throws Exception {
		Field f = ViolationService.class.getDeclaredField("instance");
		f.setAccessible(true);
		// Setting the static field to null keeps one test's instance from reaching the next.
		f.set(null, null);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private ViolationInputActivity openInput() throws Exception {
		// Gson builds a City with only city and shortName set; shortName supplies the plate prefix
		// shown in tv_cityshort.
		City city = new com.google.gson.Gson().fromJson("{\"city\":\"深圳\",\"shortName\":\"粤\"}", City.class);
		ViolationInputActivity input = Robolectric.buildActivity(ViolationInputActivity.class,
				new Intent().putExtra("current_city", city)).setup().get();
		// The screen is ready only when the city label is set and historyStore is loaded, both of
		// which happen asynchronously.
		waitFor(() -> "深圳".equals(text(input, R.id.pc_tv_city)) && input.historyStore != null);
		return input;
	}

	@Test
	public void queryChecksTheCityRuleShowsResultsAndTheListKeepsTheCar() throws Exception {
		backend.answer("/client/cityInfo/queryVio", Map.of("count", 1, "totalMoney", "200", "totalScore", "3",
				"vioList", List.of(Map.of("time", "2016-01-02", "location", "深南大道", "item", "闯红灯", "dealStatus", "N", "money", "200", "score", "3"))));
		ViolationInputActivity input = openInput();
		assertEquals("粤", text(input, R.id.tv_cityshort));
		((EditText) input.findViewById(R.id.et_cphm)).setText("B1234");
		input.findViewById(R.id.btn_query).performClick();
		// "B1234" has five characters and is rejected, while "B12345" has six and moves the check
		// on to the engine number.
		assertEquals("请输入6 位的车牌号码", ShadowToast.getTextOfLatestToast());
		((EditText) input.findViewById(R.id.et_cphm)).setText("B12345");
		((EditText) input.findViewById(R.id.et_fdj)).setText("123");
		input.findViewById(R.id.btn_query).performClick();
		// "123" is rejected because the rule asks for the last six engine digits.
		assertEquals("请输入发动机号后 6位", ShadowToast.getTextOfLatestToast());

		((EditText) input.findViewById(R.id.et_fdj)).setText("123456");
		input.findViewById(R.id.btn_query).performClick();
		waitFor(() -> input.isFinishing());
		String body = backend.last("/client/cityInfo/queryVio").body;
		// The plate is posted with the city's short name in front: "粤" plus "B12345" gives lsNo
		// "粤B12345", next to Shenzhen's cityCode and the engine number.
		assertTrue(body, body.contains("\"lsNo\":\"粤B12345\"") && body.contains("\"cityCode\":\"440300\"") && body.contains("\"engineNo\":\"123456\""));
		Intent toResults = shadowOf(input).getNextStartedActivity();
		assertEquals(ViolationResultListActivity.class.getName(), toResults.getComponent().getClassName());

		ViolationResultListActivity results = Robolectric.buildActivity(ViolationResultListActivity.class, toResults).setup().get();
		assertEquals("粤B12345", text(results, R.id.car_no));
		assertEquals("深圳", text(results, R.id.cityName));
		ListView rows = results.findViewById(R.id.lv_result);
		shadowOf(rows).populateItems();
		// populateItems lays out the rows so getChildAt returns views; without it the ListView has
		// no children.
		assertEquals("闯红灯", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
		// dealStatus "N" in the reply is shown as the unhandled label.
		assertEquals("未处理", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_dealStatus)).getText().toString());
		shadowOf(rows).performItemClick(0);
		Intent toDetail = shadowOf(results).getNextStartedActivity();
		ViolationResultDetailActivity detail = Robolectric.buildActivity(ViolationResultDetailActivity.class, toDetail).setup().get();
		assertEquals("深南大道", text(detail, R.id.location));
		assertEquals("200", text(detail, R.id.money));

		ViolationInquiryListActivity list = Robolectric.buildActivity(ViolationInquiryListActivity.class).setup().get();
		ListView inquiries = list.findViewById(R.id.listView);
		// The saved-car list loads asynchronously, and the successful query above has added
		// exactly one car.
		waitFor(() -> inquiries.getAdapter().getCount() == 1);
		shadowOf(inquiries).populateItems();
		View row = inquiries.getChildAt(0);
		assertEquals("粤B12345", ((TextView) row.findViewById(R.id.tv_car_no)).getText().toString());
		// The count text reflects the reply's count of 1.
		assertEquals("违章1次", ((TextView) row.findViewById(R.id.tv_violation_count)).getText().toString());
		row.findViewById(R.id.layout_violation_resuilt).performClick();
		assertEquals(ViolationResultListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aBoundCarSavedHereIsListedOnceAndLeavesWithItsBinding() throws Exception {
		// A zero-count reply still succeeds, so the car is saved here before the bound list is
		// consulted.
		backend.answer("/client/cityInfo/queryVio", Map.of("count", 0));
		ViolationInputActivity input = openInput();
		((EditText) input.findViewById(R.id.et_cphm)).setText("B12345");
		((EditText) input.findViewById(R.id.et_fdj)).setText("123456");
		input.findViewById(R.id.btn_query).performClick();
		waitFor(() -> input.isFinishing());

		// Once logged in, the list also asks the server for the user's bound cars.
		login();
		backend.answer("/client/carBind/getBindedCarListByUser",
				List.of(Map.of("carId", "C9", "carNo", "粤B12345", "engineNo", "123456", "carVIN", "")));
		// The bound car has the same plate as the one saved here, so the test expects a single
		// row, not two.
		assertEquals(1, listedCars());
		backend.answer("/client/carBind/getBindedCarListByUser", List.of());
		// With the binding gone from the server reply, the car saved here is expected to disappear
		// as well.
		assertEquals(0, listedCars());
	}

	private int listedCars() throws Exception {
		ViolationInquiryListActivity list = Robolectric.buildActivity(ViolationInquiryListActivity.class).setup().get();
		// inquiries is set once loading has finished; reading the adapter before then would count
		// too early.
		waitFor(() -> list.inquiries != null);
		return ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount();
	}

	@Test
	public void aServerErrorCodeIsToastedAndTheSameCarIsNotAddedTwice() throws Exception {
		backend.answer("/client/cityInfo/queryVio", 501, "bad", null);
		ViolationInputActivity input = openInput();
		((EditText) input.findViewById(R.id.et_cphm)).setText("B12345");
		((EditText) input.findViewById(R.id.et_fdj)).setText("123456");
		input.findViewById(R.id.btn_query).performClick();
		// Reply code 501 still ends the input screen, with a toast about the query parameters.
		waitFor(() -> input.isFinishing());
		assertEquals("查询参数有问题，请重新检查后查询", ShadowToast.getTextOfLatestToast());

		ViolationInputActivity again = openInput();
		((EditText) again.findViewById(R.id.et_cphm)).setText("B12345");
		((EditText) again.findViewById(R.id.et_fdj)).setText("123456");
		again.findViewById(R.id.btn_query).performClick();
		// The car entered before the failed query is still recorded, so entering it again is
		// rejected locally with the duplicate toast.
		assertEquals("已存在此车辆信息，请不要重复录入同一车辆", ShadowToast.getTextOfLatestToast());
	}
}
