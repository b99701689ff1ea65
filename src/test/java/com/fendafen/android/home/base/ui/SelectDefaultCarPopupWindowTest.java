/*
 * Tests the popup that lists the user's bound cars and sets one of them as the default. Each test
 * logs in and stubs the bound-car list before building the activity, because the list is loaded on
 * creation. The first test also stubs the default-car update and picks the second car. The second
 * answers the list call with a 500 to reach the error text.
 */
package com.fendafen.android.home.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.base.TestLogin;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SelectDefaultCarPopupWindowTest extends AppTestCase {

	@BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@After
	public void dropStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	/**
	 * One bound car as the server sends it; when carNo is empty the title shows only the series,
	 * as the second row checks.
	 */
	private static Map<String, String> car(String guid, String carId, String carNo, String series) {
		Map<String, String> m = new HashMap<>();
		m.put("guid", guid);
		m.put("carId", carId);
		m.put("carNo", carNo);
		m.put("seriesName", series);
		return m;
	}

	@Test
	public void choosingACarFromTheBoundListMakesItTheDefault() throws Exception {
		TestLogin.login("GUID-0001", 2);
		backend.answer("/client/carBind/getBindedCarListByUser",
				Arrays.asList(car("GUID-0001", "C1", "粤B12345", "卡罗拉"), car("GUID-0002", "C2", "", "思域")));
		backend.answer("/client/car/updateEquToDefalutOne", "ok");
		SelectDefaultCarPopupWindow window = Robolectric.buildActivity(SelectDefaultCarPopupWindow.class).setup().get();
		ListView list = (ListView) window.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// With a plate, the title is the plate, a bar and the series.
		assertEquals("粤B12345 | 卡罗拉", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_isselected).getVisibility()); // the current car
		assertEquals("思域", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText().toString());

		// Picking row 1 sends that car's guid to the update endpoint and finishes with RESULT_OK,
		// so the test waits for finishing before reading the request.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		waitFor(() -> window.isFinishing());
		assertTrue(backend.last("/client/car/updateEquToDefalutOne").body.contains("\"guid\":\"GUID-0002\""));
		assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
	}

	@Test
	public void listLoadFailureIsShownInTheEmptyView() throws Exception {
		TestLogin.login("GUID-0001", 2);
		// A 500 answer leaves the list empty, and the error text is polled because loading runs in
		// the background.
		backend.answer("/client/carBind/getBindedCarListByUser", 500, "error", null);
		SelectDefaultCarPopupWindow window = Robolectric.buildActivity(SelectDefaultCarPopupWindow.class).setup().get();
		TextView empty = (TextView) window.findViewById(R.id.empty);
		waitFor(() -> "加载绑定车辆列表异常!".equals(empty.getText().toString()));
	}
}
