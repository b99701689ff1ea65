/*
 * Checks that the inspection report grades health values against the ranges the server returns.
 * The test builds a result with one health group of three values, serialises it with Gson into the
 * intent extra the activity reads, and stubs the factors endpoint. Each row's level icon is then
 * checked: visible and selected above max, visible and unselected below min, and invisible within
 * range.
 */
package com.fendafen.android.home.carcondition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.home.carcondition.model.InspectionResultShow;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class InspectionResultActivityTest extends AppTestCase {

	/**
	 * One health value whose code doubles as its name and whose shown and original values match;
	 * every row in this test uses valueType 2.
	 */
	private static InspectionResultShow.Model.Child child(String code, String value) {
		InspectionResultShow.Model.Child c = new InspectionResultShow.Model.Child();
		c.setCode(code);
		c.setName(code);
		c.setValue(value);
		c.setOriginalValue(value);
		c.setValueType(2);
		return c;
	}

	private static Map<String, Object> factor(String code, double min, double max) {
		Map<String, Object> f = new HashMap<>();
		f.put("itemCode", code);
		f.put("min", min);
		f.put("max", max);
		return f;
	}

	@Test
	public void healthValuesAreGradedAgainstTheServersFactors() throws Exception {
		AreaDLogin.login("g1", 0);
		// Group type 4 is the health group, and the child count must agree with the three children
		// set on it.
		InspectionResultShow.Model health = new InspectionResultShow.Model(4, "车辆健康");
		health.setChildren(Arrays.asList(child("0142", "15.2"), child("0105", "60"), child("0104", "40")));
		health.setChildCount(3);
		InspectionResultShow show = new InspectionResultShow();
		show.setScores(78);
		show.setTime("2016-05-01 10:00:00");
		show.setResults(Arrays.asList(health));
		// 0142 at 15.2 is above its max of 14.8, 0105 at 60 is below its min of 70, and 0104 at 40
		// lies within 10 to 80.
		backend.answer("/client/health/getCarHealthFactors",
				Arrays.asList(factor("0142", 11.5, 14.8), factor("0105", 70, 105), factor("0104", 10, 80)));

		InspectionResultActivity activity = Robolectric.buildActivity(InspectionResultActivity.class,
				new Intent().putExtra("inspection_result", new Gson().toJson(show))).setup().get();
		ExpandableListView list = activity.findViewById(R.id.lv_result);
		waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals("78", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		View high = adapter.getChildView(0, 0, false, null, list);
		View low = adapter.getChildView(0, 1, false, null, list);
		View ok = adapter.getChildView(0, 2, true, null, list);
		assertEquals(View.VISIBLE, high.findViewById(R.id.iv_level).getVisibility());
		assertTrue(high.findViewById(R.id.iv_level).isSelected());
		assertEquals(View.VISIBLE, low.findViewById(R.id.iv_level).getVisibility());
		assertFalse(low.findViewById(R.id.iv_level).isSelected());
		assertEquals(View.INVISIBLE, ok.findViewById(R.id.iv_level).getVisibility());
		// The out-of-range value is shown exactly as given, not reformatted.
		assertEquals("15.2", ((TextView) high.findViewById(R.id.tv_value)).getText().toString());
	}
}
