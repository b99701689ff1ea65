/*
 * Walks the car-binding wizard screen by screen: the intro pager, car model selection, device
 * serial entry, the plug-in screen, and the match-and-confirm steps that end in bindEquipment.
 * Each screen is built from the intent the previous one started. Results are passed back by hand
 * with receiveResult or onActivityResult. The steps share their picks through BindData saved with
 * BindHelper, so a later screen reads what an earlier one stored, and boxRead seeds that data as
 * if the box had been read.
 */
package com.fendafen.android.person.bind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.person.bind.helper.BindHelper;
import com.fendafen.android.person.bind.model.BindData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class BindFlowTest extends FreshAppTestCase {

	@Before
	public void setUp() {
		// Every test logs in with a null guid and answers the fuel grade list, so code "92"
		// resolves to its display name wherever a screen shows the fuel.
		backend.clear();
		AreaDLogin.login(null, 0);
		backend.answer("/client/carBrand/getFuelGrade", List.of(Map.of("code", "92", "codeName", "92号汽油")));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Asserts the started screen's class and returns its intent so the next activity can be built
	 * from it; it fails on null when nothing was started.
	 */
	private static Intent started(Activity a, Class<?> type) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void introThenCarModelThenSerialThenPlugIn() throws Exception {
		BindMainActivity main = Robolectric.buildActivity(BindMainActivity.class).setup().get();
		// The intro pager has three pages.
		assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		main.findViewById(R.id.btn_next).performClick();
		BindSelectInfoActivity select = Robolectric.buildActivity(BindSelectInfoActivity.class,
				started(main, BindSelectInfoActivity.class)).setup().get();
		// Next stays disabled until a complete car has been picked; it turns enabled after the
		// picker result delivered below.
		assertFalse(select.findViewById(R.id.btn_next).isEnabled());

		backend.answer("/client/carBrand/getCarBrands", Map.of("logoURL", "", "carBrands", List.of(Map.of("id", "b1", "name", "大众", "sortLetters", "D"))));
		select.findViewById(R.id.ll_select_bind).performClick();
		Intent toBrand = started(select, CarBrandActivity.class);
		CarBrandActivity brands = Robolectric.buildActivity(CarBrandActivity.class, toBrand).setup().get();
		ListView list = brands.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		// The brand list's result is relayed by hand, and its first row, "大众", becomes the
		// selected brand.
		shadowOf(select).receiveResult(toBrand, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
		assertEquals("大众", text(select, R.id.tv_select_brand));

		// Mirrors what the series, year and model pickers return together; only fuelGradeId is
		// given, and the screen looks up the fuel name itself.
		BindData picked = new BindData();
		picked.setBrandId("b1");
		picked.setBrandName("大众");
		picked.setSeriesId("r1");
		picked.setYear("2015");
		picked.setModelId("m1");
		picked.setModelName("1.6L");
		picked.setFuelGradeId("92");
		select.findViewById(R.id.ll_select_model).performClick();
		assertEquals("请先选择车款", ShadowToast.getTextOfLatestToast()); // the year is not picked yet
		select.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("carInfo", picked)); // as the pickers return
		// The fuel name comes from the getFuelGrade answer, so the test waits for "92号汽油".
		waitFor(() -> "92号汽油".equals(text(select, R.id.tv_select_fuel)));
		assertTrue(select.findViewById(R.id.btn_next).isEnabled());
		select.findViewById(R.id.btn_next).performClick();
		// Pressing next stores the picks through BindHelper before moving on.
		assertEquals("m1", BindHelper.loadBindData().getModelId());

		Intent toCode = started(select, BindIdentifyCodeActivity.class);
		BindIdentifyCodeActivity code = Robolectric.buildActivity(BindIdentifyCodeActivity.class, toCode).setup().get();
		code.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入设备序列号", ShadowToast.getTextOfLatestToast());
		((EditText) code.findViewById(R.id.et_identifycode)).setText(" A1B2C3 ");
		// The serial " A1B2C3 " is saved trimmed, and the brand saved two screens earlier is still
		// there, so this step updates the saved BindData rather than replacing it.
		code.findViewById(R.id.btn_next).performClick();
		assertEquals("A1B2C3", BindHelper.loadBindData().getProductCode());
		assertEquals("大众", BindHelper.loadBindData().getBrandName());

		BindPluginEquActivity plug = Robolectric.buildActivity(BindPluginEquActivity.class,
				started(code, BindPluginEquActivity.class)).setup().get();
		plug.findViewById(R.id.btn_next).performClick();
		// Only the started class is checked; the connect screen is not built.
		started(plug, BindConnEquActivity.class);

		// the flow's last screen hands "finish" back, and step 1 and the intro close
		shadowOf(select).receiveResult(toCode, Activity.RESULT_OK, new Intent().putExtra("finish", true));
		assertTrue(select.isFinishing());
	}

	/**
	 * Seeds BindData as if read from the box; its guid and VIN drive the car match and the
	 * bindEquipment body.
	 */
	private BindData boxRead() {
		BindData data = new BindData();
		data.setBrandName("大众");
		data.setModelName("1.6L");
		data.setFuelGradeId("92");
		data.setGuid("00112233445566778899AABBCCDDEEFF");
		data.setCarVIN("LVSHCAMB1CE012345");
		BindHelper.saveBindData(data);
		return data;
	}

	@Test
	public void matchFindsTheInsuredCarByVinAndStepFiveBindsIt() throws Exception {
		boxRead();
		backend.answer("/client/car/getCarsByUserAccount", Map.of("cars", List.of(
				Map.of("carId", 5, "carNo", "粤B55555", "carVIN", "LVSHCAMB1CE012345", "engineNo", "E5", "verifiedFlag", 1, "bindingFlag", 0),
				Map.of("carId", 6, "carNo", "粤B66666", "carVIN", "OTHER", "verifiedFlag", 1, "bindingFlag", 0))));
		BindMatchCarActivity match = Robolectric.buildActivity(BindMatchCarActivity.class).setup().get();
		ListView list = match.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		// Of the two cars only the one whose carVIN equals the saved VIN is listed, so the count
		// is 1.
		assertEquals(1, list.getAdapter().getCount());
		// The list title uses the detected-car wording when a match exists.
		assertTrue(text(match, R.id.tv_listTitle).startsWith("经系统检测"));
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		match.findViewById(R.id.btn_next).performClick();
		BindData saved = BindHelper.loadBindData();
		// carId 5 arrives as a JSON number and is saved as the string "5"; a matched car is marked
		// isNewCar "N" and its info is locked.
		assertEquals("5", saved.getCarId());
		assertEquals("N", saved.getIsNewCar());
		assertFalse(saved.isCanUpdateCarInfo());

		backend.answer("/client/carBind/bindEquipment", Map.of("carId", "77"));
		BindAdditionalCarInfoActivity last = Robolectric.buildActivity(BindAdditionalCarInfoActivity.class,
				started(match, BindAdditionalCarInfoActivity.class)).setup().get();
		// The plate "粤B55555" is split into the short name "粤" and "B55555", and the locked plate
		// field cannot be edited.
		assertEquals("粤", text(last, R.id.tv_cityshort));
		assertEquals("B55555", text(last, R.id.et_carno));
		assertFalse(last.findViewById(R.id.et_carno).isEnabled());
		waitFor(() -> "92号汽油".equals(text(last, R.id.tv_select_fuel)));
		last.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> last.isFinishing());
		String body = backend.last("/client/carBind/bindEquipment").body;
		// Submit joins the plate back into "粤B55555" and sends the box guid.
		assertTrue(body, body.contains("\"guid\":\"00112233445566778899AABBCCDDEEFF\"") && body.contains("\"carNo\":\"粤B55555\""));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The carId from the bindEquipment reply, "77", replaces the matched 5 in the
		// application's car info.
		assertEquals("77", Application.getInstance().getCarInfo().getCarId());
		assertEquals("00112233445566778899AABBCCDDEEFF", Application.getInstance().getCarInfo().getGuid());
		// Success ends on the main screen.
		started(last, MainActivity.class);
	}

	@Test
	public void withoutInsuredCarsANewCarIsAdded() throws Exception {
		boxRead();
		backend.answer("/client/car/getCarsByUserAccount", Map.of("cars", List.of()));
		BindMatchCarActivity match = Robolectric.buildActivity(BindMatchCarActivity.class).setup().get();
		Button next = match.findViewById(R.id.btn_next);
		// With an empty car list, the button text changes to "添加车辆" once the reply is handled, and
		// the wait keys on that.
		waitFor(() -> "添加车辆".equals(next.getText().toString()));
		assertEquals("您还没有已购保车辆，点击按钮添加新车", text(match, R.id.tv_msg));
		next.performClick();
		// Adding a new car marks isNewCar "Y" and lets its info be edited, the reverse of the
		// matched case.
		assertEquals("Y", BindHelper.loadBindData().getIsNewCar());
		assertTrue(BindHelper.loadBindData().isCanUpdateCarInfo());
	}
}
