/*
 * Tests the car part of the account area. AccountCarListActivity lists bound cars and switches the
 * default one. AccountCarInfoActivity shows one car and edits its plate, VIN and engine through
 * AccountCarIDInfoModifyActivity. AccountCarBaseInfoModifyActivity walks the brand, series, year,
 * model and fuel pickers before posting. Child screens are built from the intents their parent
 * started and their results are fed back by hand, so each step depends on the previous one having
 * queued exactly one intent. setUp clears the backend fake and logs in with guid g1 for every
 * test.
 */
package com.fendafen.android.person.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.person.bind.ui.CarBrandActivity;
import com.fendafen.android.person.bind.ui.CarFuelActivity;
import com.fendafen.android.person.bind.ui.CarModelActivity;
import com.fendafen.android.person.bind.ui.CarSeriesActivity;
import com.fendafen.android.person.bind.ui.CarYearActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarAccountTest extends FreshAppTestCase {

	@Before
	public void setUp() {
		backend.clear();
		AreaDLogin.login("g1", 0);
	}

	/**
	 * Builds one car reply in which id, guid, plate, defaultFlag and verifiedFlag vary. The list
	 * test expects verifiedFlag 1 and 0 to give the two different insurance labels.
	 */
	static Map<String, Object> car(String id, String guid, String no, int dflt, int verified) {
		Map<String, Object> c = new HashMap<>();
		c.put("carId", id);
		c.put("guid", guid);
		c.put("carNo", no);
		c.put("seriesName", "卡罗拉");
		c.put("brandName", "丰田");
		c.put("carVIN", "LVSHCAMB1CE012345");
		c.put("engineNo", "E1");
		c.put("defaultFlag", dflt);
		c.put("verifiedFlag", verified);
		c.put("bindingFlag", 1);
		return c;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * populateItems is rerun on every call so the returned child reflects the adapter after the
	 * latest change, such as a new default car.
	 */
	private static View row(ListView list, int i) {
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	@Test
	public void listShowsTheCarsAndMakesAnotherTheDefault() throws Exception {
		backend.answer("/client/carBind/getBindedCarListByUser", Arrays.asList(car("c1", "g1", "粤B11111", 1, 1), car("c2", "g2", "粤B22222", 0, 0)));
		backend.answer("/client/car/updateEquToDefalutOne", "ok");
		AccountCarListActivity activity = Robolectric.buildActivity(AccountCarListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		View second = row(list, 1);
		assertEquals("粤B22222", ((TextView) second.findViewById(R.id.tv_carno)).getText().toString());
		assertEquals("未购险", ((TextView) second.findViewById(R.id.tv_insurance)).getText().toString());
		assertEquals("已购险", ((TextView) row(list, 0).findViewById(R.id.tv_insurance)).getText().toString());
		// The toggle on the current default row is disabled, so only another car can be made the
		// default.
		assertFalse(((ToggleButton) row(list, 0).findViewById(R.id.tb_default)).isEnabled());

		second.findViewById(R.id.ll_default).performClick();
		waitFor(() -> "设置默认车辆成功".equals(ShadowToast.getTextOfLatestToast()));
		// The request names the new default by guid g2, and Application's car info must switch to
		// that guid.
		assertTrue(backend.last("/client/car/updateEquToDefalutOne").body.contains("\"guid\":\"g2\""));
		assertEquals("g2", Application.getInstance().getCarInfo().getGuid());
		// Re-reading both rows checks that the toggles swapped: row 1 on and row 0 off.
		assertTrue(((ToggleButton) row(list, 1).findViewById(R.id.tb_default)).isChecked());
		assertFalse(((ToggleButton) row(list, 0).findViewById(R.id.tb_default)).isChecked());

		// Tapping the plate of row 1 opens the detail screen with carId c2.
		row(list, 1).findViewById(R.id.tv_carno).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("c2", started.getStringExtra("carId"));
	}

	@Test
	public void anEmptyListSaysSo() throws Exception {
		backend.answer("/client/carBind/getBindedCarListByUser", Collections.emptyList());
		AccountCarListActivity activity = Robolectric.buildActivity(AccountCarListActivity.class).setup().get();
		waitFor(() -> findText(activity.findViewById(R.id.empty_list), "您未绑定任何车辆"));
	}

	/**
	 * Searches a view tree for a TextView whose text equals s. A TextView is compared and not
	 * descended into, other ViewGroups are searched child by child, and any other view gives
	 * false. The empty-list text can therefore sit at any depth under empty_list.
	 */
	static boolean findText(View v, String s) {
		if (v instanceof TextView) return s.equals(((TextView) v).getText().toString());
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) if (findText(g.getChildAt(i), s)) return true;
		}
		return false;
	}

	/**
	 * Stubs the detail reply for car c1 with the given verifiedFlag, opens the detail screen for
	 * carId c1, and waits for carInfo to load.
	 */
	private AccountCarInfoActivity openDetail(int verified) throws Exception {
		backend.answer("/client/carBrand/getCarInfoByCarId", car("c1", "g1", "粤B11111", 1, verified));
		AccountCarInfoActivity detail = Robolectric.buildActivity(AccountCarInfoActivity.class,
				new Intent().putExtra("carId", "c1")).setup().get();
		waitFor(() -> detail.carInfo != null);
		return detail;
	}

	@Test
	public void detailEditsThePlateVinAndEngine() throws Exception {
		backend.answer("/client/car/updateCarCoreInfo", "ok");
		AccountCarInfoActivity detail = openDetail(0);
		// The detail request must send the carId it was started with.
		assertTrue(backend.last("/client/carBrand/getCarInfoByCarId").body.contains("\"carId\":\"c1\""));
		assertEquals("粤B11111", text(detail, R.id.tv_carno));
		assertEquals("丰田", text(detail, R.id.tv_brand));

		detail.findViewById(R.id.iv_editidinfo).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		AccountCarIDInfoModifyActivity editor = Robolectric.buildActivity(AccountCarIDInfoModifyActivity.class, started).setup().get();
		// The plate 粤B11111 is split into its first character and the rest: "粤" goes in the
		// province row and "B11111" in the edit box.
		assertEquals("粤", text(editor, R.id.tv_cityshort));
		EditText carNo = editor.findViewById(R.id.et_carno);
		assertEquals("B11111", carNo.getText().toString());
		((EditText) editor.findViewById(R.id.et_vin)).setText("SHORT");
		editor.findViewById(R.id.btn_submit).performClick();
		// A non-empty VIN that is too short fails with the VIN validation message.
		assertEquals(editor.getString(R.string.validate_bind_additionalcarinfo_vin), ShadowToast.getTextOfLatestToast());
		((EditText) editor.findViewById(R.id.et_vin)).setText("");
		// An empty VIN is accepted here, so the next failure comes from the plate. "B9999" has
		// five characters after the province and fails, while "A88888" with six passes later.
		carNo.setText("B9999");
		editor.findViewById(R.id.btn_submit).performClick();
		assertEquals(editor.getString(R.string.validate_bind_additionalcarinfo_carno), ShadowToast.getTextOfLatestToast());

		editor.findViewById(R.id.ll_cityshort).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		// The province picker's result is faked through the citysn extra and replaces the first
		// character. The posted plate is the province joined to the box text, 京 plus A88888.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("citysn", "京"));
		carNo.setText("A88888");
		editor.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> editor.isFinishing());
		String body = backend.last("/client/car/updateCarCoreInfo").body;
		assertTrue(body, body.contains("\"carNo\":\"京A88888\"") && body.contains("\"carId\":\"c1\""));

		// Relaying the editor's result updates the plate shown on the detail screen.
		shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals("京A88888", text(detail, R.id.tv_carno));
		// finishWithAnimation must leave a result that asks the list to refresh and carries the
		// edited CarInfo.
		detail.finishWithAnimation();
		Intent result = shadowOf(detail).getResultIntent();
		assertTrue(result.getBooleanExtra("needRefresh", false));
		assertEquals("京A88888", ((CarInfo) result.getParcelableExtra("carInfo")).getCarNo());
	}

	@Test
	public void aVerifiedCarHidesTheIdEditor() throws Exception {
		AccountCarInfoActivity detail = openDetail(1);
		// A verified car hides the edit icon as INVISIBLE rather than GONE, so the row keeps its
		// layout space.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_editidinfo).getVisibility());
	}

	/**
	 * Opens one picker from a row of the base-info editor and checks that it is the expected
	 * class. It waits until the picker's list holds more than position items, clicks that item,
	 * and relays the picker's result code and intent back to the editor. The picker is returned so
	 * callers can inspect its list.
	 */
	private <T extends Activity> T pick(Activity from, int row, Class<T> type, int position) throws Exception {
		from.findViewById(row).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		T picker = Robolectric.buildActivity(type, started).setup().get();
		ListView list = picker.findViewById(R.id.list);
		// A picker's list fills only after its reply arrives, so clicking before the count exceeds
		// position would hit a row that does not exist yet.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
		assertTrue(picker.isFinishing());
		shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
		return picker;
	}

	@Test
	public void baseInfoEditorWalksTheFivePickersInOrderAndPosts() throws Exception {
		Map<String, Object> brand = new HashMap<>();
		brand.put("logoURL", "http://127.0.0.1:18089/logo/");
		brand.put("carBrands", Arrays.asList(Map.of("id", "b1", "name", "大众", "sortLetters", "D", "logo", "d.png"),
				Map.of("id", "b2", "name", "奥迪", "sortLetters", "A", "logo", "a.png")));
		backend.answer("/client/carBrand/getCarBrands", brand);
		backend.answer("/client/carBrand/getCarSeriesByBrand", List.of(Map.of("subBrand", "s1", "subName", "一汽大众",
				"seriesList", List.of(Map.of("id", "r1", "name", "速腾")))));
		backend.answer("/client/carBrand/getCarModel", List.of(
				Map.of("year", "2015", "carModel", "m1", "modelDesc", "1.6L 手动", "fuelGrade", "92"),
				Map.of("year", "2014", "carModel", "m0", "modelDesc", "1.4T", "fuelGrade", "95"),
				Map.of("year", "2015", "carModel", "m2", "modelDesc", "1.4T 自动", "fuelGrade", "95")));
		backend.answer("/client/carBrand/getFuelGrade", List.of(Map.of("code", "92", "codeName", "92号汽油"),
				Map.of("code", "95", "codeName", "95号汽油")));
		backend.answer("/client/car/updateCarInfo", "ok");
		CarInfo car = new CarInfo();
		car.setCarId("c1");
		AccountCarBaseInfoModifyActivity editor = Robolectric.buildActivity(AccountCarBaseInfoModifyActivity.class,
				new Intent().putExtra("carInfo", car)).setup().get();
		editor.findViewById(R.id.ll_select_carseries).performClick();
		assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
		// Tapping series before any brand shows a toast and starts no activity.
		assertNull(shadowOf(editor).getNextStartedActivity());

		pick(editor, R.id.ll_select_bind, CarBrandActivity.class, 1); // sorted: 奥迪(A), 大众(D)
		assertEquals("大众", text(editor, R.id.tv_select_brand));
		pick(editor, R.id.ll_select_carseries, CarSeriesActivity.class, 0);
		// The series request is keyed by the chosen brand's id b1, not by its name.
		assertTrue(backend.last("/client/carBrand/getCarSeriesByBrand").body.contains("\"brand\":\"b1\""));
		assertEquals("速腾", text(editor, R.id.tv_select_series));
		// The three models carry the years 2015, 2014 and 2015. The year picker shows two distinct
		// years and position 1 is 2015, so the list follows neither reply order nor descending
		// order.
		CarYearActivity years = pick(editor, R.id.ll_select_year, CarYearActivity.class, 1);
		assertEquals(2, ((ListView) years.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("2015", text(editor, R.id.tv_select_year));
		// Only the two 2015 models, m1 and m2, are offered, and position 1 is m2.
		CarModelActivity models = pick(editor, R.id.ll_select_model, CarModelActivity.class, 1);
		assertEquals(2, ((ListView) models.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("1.4T 自动", text(editor, R.id.tv_select_model));
		// Choosing m2 fills the fuel row from its fuelGrade 95, shown by its codeName, without a
		// pick. Picking position 0 afterwards overrides it with 92.
		waitFor(() -> "95号汽油".equals(text(editor, R.id.tv_select_fuel)));
		pick(editor, R.id.ll_select_fuel, CarFuelActivity.class, 0);
		assertEquals("92号汽油", text(editor, R.id.tv_select_fuel));

		// onResume is called directly so the submit button's enabled state is evaluated after all
		// five picks have been relayed.
		editor.onResume();
		assertTrue(editor.findViewById(R.id.btn_submit).isEnabled());
		editor.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> editor.isFinishing());
		// The body must carry every chosen id: brand b1, subBrand s1, series r1, year 2015, model
		// m2, and the overriding fuel 92.
		String body = backend.last("/client/car/updateCarInfo").body;
		assertTrue(body, body.contains("\"brand\":\"b1\"") && body.contains("\"subBrand\":\"s1\"") && body.contains("\"carSeries\":\"r1\"")
				&& body.contains("\"year\":\"2015\"") && body.contains("\"carModel\":\"m2\"") && body.contains("\"fuelGrade\":\"92\""));
		assertEquals("修改车辆基本信息成功", ShadowToast.getTextOfLatestToast());
	}
}
