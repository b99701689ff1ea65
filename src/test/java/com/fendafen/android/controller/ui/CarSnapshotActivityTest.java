/*
 * Checks that the snapshot screen fetches the snapshot for the logged-in car and shows each value
 * under its OBD item name, with that item's scale and unit applied. The LinkedHashMap keeps the
 * two items in insertion order, so rows 0 and 1 are known.
 */
package com.fendafen.android.controller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.base.TestLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

public class CarSnapshotActivityTest extends AppTestCase {

	@org.junit.BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@org.junit.After
	public void dropStatics() throws Exception {
		TestLogin.resetSingletons();
	}


	@Test
	public void snapshotValuesAreJoinedWithTheObdItemDefinitions() throws Exception {
		TestLogin.login("GUID-0001", 1);
		Map<String, String> snap = new LinkedHashMap<>();
		snap.put("010C", "3000"); // 发动机转速, V*0.25 rpm
		snap.put("010D", "80");   // 车速, V km/h
		backend.answer("/client/carControl/getCarSnap", snap);

		CarSnapshotActivity activity = Robolectric.buildActivity(CarSnapshotActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// The adapter is set only after the backend reply, so the test waits for it.
		waitFor(() -> list.getAdapter() != null);
		assertTrue(backend.last("/client/carControl/getCarSnap").body.contains("GUID-0001"));
		assertEquals(2, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2);
		// 3000 × 0.25 = 750, shown with two decimals and the rpm unit.
		assertEquals("750.00rpm", row.getText().toString());
		assertEquals("车速", ((com.fendafen.android.controller.model.CarSnapshot) list.getAdapter().getItem(1)).getName());
		// Speed is shown unscaled and without decimals: 80 becomes 80km/h.
		assertEquals("80km/h", ((com.fendafen.android.controller.model.CarSnapshot) list.getAdapter().getItem(1)).getValue());
	}
}
