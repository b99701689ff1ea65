/*
 * Robolectric tests for StatisticActivity. They stub the driving-statistics endpoint through the
 * shared backend fake and start the activity. They then check the request it posts, the totals it
 * prints and the dialog shown when no box is bound. The first test also switches to the month tab
 * and reads the newest request again, so it depends on backend.last returning the most recent body
 * for a path.
 */
package com.fendafen.android.home.statistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.home.AreaDLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticActivityTest extends AppTestCase {

	/**
	 * Builds one per-day entry of the statistics reply. Only the date and the distance change
	 * between calls; duration, fuel and score are the same for every day.
	 */
	private static Map<String, Object> day(String date, long distance) {
		Map<String, Object> d = new HashMap<>();
		d.put("thedateStr", date);
		d.put("distance", distance);
		d.put("duration", 3600);
		d.put("fuelConsum", 2000);
		d.put("scores", 80);
		return d;
	}

	@Test
	public void tabsLoadTheirPeriodAndShowTotalsAndCharts() throws Exception {
		AreaDLogin.login("g1", 0);
		backend.clear();
		Map<String, Object> model = new HashMap<>();
		model.put("totalMileage", 25400);
		model.put("avgMileage", 8000);
		model.put("totalDrivingTime", 10800);
		model.put("avgDrivingScore", 86);
		model.put("maxMileage", 12000);
		List<Object> data = new ArrayList<>();
		// The days are out of date order, and their distances (12000 + 5000 + 8400) add up to
		// 25400, the same as totalMileage. Drawing the chart therefore sees unsorted but
		// consistent data.
		data.add(day("2016-05-03", 12000));
		data.add(day("2016-05-01", 5000));
		data.add(day("2016-05-02", 8400));
		model.put("drivingData", data);
		backend.answer("/client/carDriving/getDrivingStatis", model);

		StatisticActivity activity = Robolectric.buildActivity(StatisticActivity.class).setup().get();
		// No ConfirmDialog may appear here. The guid "g1" login is the case that the second test
		// contrasts with a null guid.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog));
		TextView total = activity.findViewById(R.id.tv_totalmileage);
		// totalMileage 25400 is expected to show as "25", and further down totalDrivingTime 10800
		// as "3". The screen shows thousands and hours without the fraction.
		waitFor(() -> "25".equals(total.getText().toString()));
		String body = backend.last("/client/carDriving/getDrivingStatis").body;
		// The default tab asks for type day with offset 30 for the logged-in guid.
		assertTrue(body, body.contains("\"type\":\"day\"") && body.contains("\"offset\":30") && body.contains("\"guid\":\"g1\""));
		assertEquals("3", ((TextView) activity.findViewById(R.id.tv_totaltime)).getText().toString());
		assertEquals("86", ((TextView) activity.findViewById(R.id.tv_averagescore)).getText().toString());
		View chart = activity.findViewById(R.id.chart_mileage);
		// The chart is laid out and drawn into a 480 by 300 bitmap by hand so that its drawing
		// code runs. This part passes as long as nothing throws.
		chart.layout(0, 0, 480, 300);
		chart.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));

		activity.findViewById(R.id.tab_month).performClick();
		// The wait is on the request body rather than the views, because the month tab sends a new
		// request whose reply is the same stubbed model. That request carries offset 12.
		waitFor(() -> backend.last("/client/carDriving/getDrivingStatis").body.contains("\"type\":\"month\""));
		assertTrue(backend.last("/client/carDriving/getDrivingStatis").body.contains("\"offset\":12"));
		assertTrue(activity.findViewById(R.id.tab_month).isSelected());
	}

	@Test
	public void withoutABoundBoxTheNoticeIsShown() {
		AreaDLogin.login(null, 0);
		// The stub replies with the error shape (0, "err", no data) together with a null guid, and
		// the notice dialog is expected to be showing.
		backend.answer("/client/carDriving/getDrivingStatis", 0, "err", null);
		Robolectric.buildActivity(StatisticActivity.class).setup();
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog && d.isShowing()));
	}
}
