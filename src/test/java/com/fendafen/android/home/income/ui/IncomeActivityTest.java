/*
 * Exercises the income screens: the monthly overview with its bar chart, and the three detail
 * screens for driving, layoff and other rewards. Each detail screen is opened with a currentMonth
 * extra such as 2016-05 and sends it as date in its request, together with a rewardType. The
 * detail screens step between months with their arrow buttons, while the overview changes month
 * only through its picker. Logging in with a null guid must raise a ConfirmDialog notice, and
 * failed replies must still leave totals of 0.00 on screen.
 */
package com.fendafen.android.home.income.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.home.AreaDLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IncomeActivityTest extends AppTestCase {

	/**
	 * Builds a map from alternating key and value arguments. An odd count throws
	 * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Measures the view and lays it out at exactly 480 by 300, then draws it onto a bitmap so its
	 * drawing code runs in the test. The test fails here only if drawing throws.
	 */
	private static void draw(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 300);
		v.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
	}

	@Before
	public void setUp() {
		backend.clear();
		AreaDLogin.login("g1", 0);
	}

	@Test
	public void overviewShowsTheMonthSplitAndOpensEachPartForThatMonth() throws Exception {
		backend.answer("/client/uc/getUserRewardSumOfMonth", map("max", 120.0, "data", Arrays.asList(
				map("fromDate", "2016-05-01", "amount", 80.0, "flag", "N"), map("fromDate", "2016-04-01", "amount", 120.0, "flag", "Y"))));
		// The three parts, 50 + 20 + 10, add up to the 80 total, and each part must land in its
		// own text view.
		backend.answer("/client/uc/getUserRewardOfMonthV1",
				map("amount", 80.0, "drivingReward", 50.0, "layoffReward", 20.0, "otherReward", 10.0, "flag", "Y"));
		IncomeActivity activity = Robolectric.buildActivity(IncomeActivity.class).setup().get();
		waitFor(() -> text(activity, R.id.tv_gooddriver_money).contains("50"));
		assertTrue(text(activity, R.id.tv_totalmoney).contains("80"));
		assertTrue(text(activity, R.id.tv_stop_money).contains("20"));
		assertTrue(text(activity, R.id.tv_other_money).contains("10"));
		// The overview must request the detail for its own currentMonth, which is read straight
		// from the activity field.
		assertTrue(backend.last("/client/uc/getUserRewardOfMonthV1").body.contains("\"date\":\"" + activity.currentMonth + "\""));
		// The chart is drawn only after the monthly sums have been requested and the loading
		// dialog has closed, so it holds its data when drawn.
		waitFor(() -> backend.last("/client/uc/getUserRewardSumOfMonth") != null && !activity.getLoadingDialog().isShowing());
		draw(activity.findViewById(R.id.barchart_income));
		// A logged-in guid must not bring up the notice dialog.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog));
		// the month changes through the picker alone: no arrow that does nothing
		assertNull(activity.findViewById(R.id.ib_left));
		assertNull(activity.findViewById(R.id.ib_right));

		int[] parts = {R.id.ll_gooddriver, R.id.ll_stop, R.id.ll_other};
		Class<?>[] screens = {IncomeGoodDriverActivity.class, IncomeStopActivity.class, IncomeOtherActivity.class};
		// Each part row must start its own screen and pass along the overview's month unchanged.
		for (int i = 0; i < parts.length; i++) {
			activity.findViewById(parts[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(activity.currentMonth, started.getStringExtra("currentMonth"));
		}
	}

	@Test
	public void withoutABoundBoxTheNoticeIsShownAndFailuresShowZero() throws Exception {
		AreaDLogin.login(null, 0);
		// The failure reply must still fill the total, with 0.00.
		backend.answer("/client/uc/getUserRewardOfMonthV1", 0, "err", null);
		IncomeActivity activity = Robolectric.buildActivity(IncomeActivity.class).setup().get();
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog && d.isShowing()));
		waitFor(() -> text(activity, R.id.tv_totalmoney).contains("0.00"));
	}

	@Test
	public void goodDriverShowsTheMonthsFiguresAndStepsBack() throws Exception {
		backend.answer("/client/uc/getDrivingUserRewardDetail", Collections.singletonList(map("rewardAmount", 35.5,
				"fatigueTimes", 2, "nightDriving", 90, "maxSpeed", 118.0, "sharpTurnTimes", 5, "acceleTimes", 1,
				"decaleTimes", 0, "milage", 1000.0, "milageRangeBegin", 500.0, "milageRangeEnd", 1500.0, "isDummy", 0)));
		IncomeGoodDriverActivity activity = Robolectric.buildActivity(IncomeGoodDriverActivity.class,
				new Intent().putExtra("currentMonth", "2016-05")).setup().get();
		waitFor(() -> text(activity, R.id.tv_totalmoney).contains("35.5"));
		String body = backend.last("/client/uc/getDrivingUserRewardDetail").body;
		assertTrue(body, body.contains("\"rewardType\":\"DRIVING_REWARD\"") && body.contains("\"date\":\"2016-05\""));
		assertTrue(text(activity, R.id.tv_fatiguetimes).contains("2"));
		assertTrue(text(activity, R.id.tv_maxspeed).contains("118"));
		// Expects 50 because the 1000 mileage sits halfway between the range ends of 500 and 1500.
		// Sharp turns show their raw count of 5.
		assertEquals(50, ((ProgressBar) activity.findViewById(R.id.pb_mileage)).getProgress());
		assertEquals(5, ((ProgressBar) activity.findViewById(R.id.pb_sharpturntimes)).getProgress());
		assertTrue(activity.findViewById(R.id.tv_totalmoney).isEnabled());

		// The left arrow steps back one month, so the next request carries 2016-04 and the date
		// text shows 04.
		activity.findViewById(R.id.ib_left).performClick();
		waitFor(() -> backend.last("/client/uc/getDrivingUserRewardDetail").body.contains("\"date\":\"2016-04\""));
		assertTrue(text(activity, R.id.tv_date).contains("04"));
	}

	@Test
	public void otherIncomeListsItemsWithTheirTotalAndShowsAnErrorOnFailure() throws Exception {
		backend.answer("/client/uc/getUserRewardDetailByType", Arrays.asList(
				map("title", "邀请奖励", "date", "2016-05-02", "money", 10.0), map("title", "活动奖励", "date", "2016-05-09", "money", 5.5)));
		IncomeOtherActivity activity = Robolectric.buildActivity(IncomeOtherActivity.class,
				new Intent().putExtra("currentMonth", "2016-05")).setup().get();
		ListView list = activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(backend.last("/client/uc/getUserRewardDetailByType").body.contains("\"rewardType\":\"OTHER_REWARD\""));
		// The total is the sum of the item amounts, 10.0 + 5.5 = 15.5.
		assertTrue(text(activity, R.id.tv_totalmoney).contains("15.5"));
		// getView with a null convertView builds the second row afresh, and that row must carry
		// the second item's title.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("活动奖励", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		// After a failure is stubbed, the right arrow loads another month. The list must empty,
		// the third child of the empty view must show the load-failed text, and the total must
		// fall to 0.00.
		backend.answer("/client/uc/getUserRewardDetailByType", 0, "err", null);
		activity.findViewById(R.id.ib_right).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		ViewGroup empty = activity.findViewById(R.id.empty_list);
		assertEquals("加载失败，请稍后再试", ((TextView) empty.getChildAt(2)).getText().toString());
		assertTrue(text(activity, R.id.tv_totalmoney).contains("0.00"));
	}

	@Test
	public void stopCompensationHighlightsTheRewardedDays() throws Exception {
		// Only two rewardData dates are given, the 10th with isDummy 0 and the 11th with isDummy
		// 1, and both must be highlighted.
		backend.answer("/client/uc/getLayoffReward", map("amount", 12.0, "flag", "Y", "greenRideRate", 7,
				"reducingEmission", 3.2, "numberOfPlantTree", 0.5, "rewardData", Arrays.asList(
						map("theDate", "2016-05-10", "isDummy", 0), map("theDate", "2016-05-11", "isDummy", 1))));
		IncomeStopActivity activity = Robolectric.buildActivity(IncomeStopActivity.class,
				new Intent().putExtra("currentMonth", "2016-05")).setup().get();
		GridView grid = activity.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		assertTrue(backend.last("/client/uc/getLayoffReward").body.contains("\"rewardType\":\"LAYOFF_REWARD\""));
		assertTrue(text(activity, R.id.tv_totalmoney).contains("12"));
		assertTrue(text(activity, R.id.tv_reducingEmission).contains("3.2"));
		// Counts the grid cells whose day text is selected. Each one must read 10 or 11, and there
		// must be exactly two, so no other day is marked.
		int selected = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			TextView day = cell.findViewById(R.id.tv);
			if (day.isSelected()) {
				selected++;
				assertTrue(day.getText().toString(), day.getText().toString().matches("1[01]"));
			}
		}
		assertEquals(2, selected);
		draw(activity.findViewById(R.id.starview));
	}
}
