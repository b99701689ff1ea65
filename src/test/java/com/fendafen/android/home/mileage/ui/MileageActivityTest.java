/*
 * Drives the weekly mileage screens against canned backend replies, checking both the requests
 * they send and what they display. The helpers build trip maps that are served as JSON or turned
 * into a Mileage through a Gson round trip. setUp clears the recorded replies and logs in as g1
 * before each test. The tests follow a trip from the weekly list to its detail screen, its track
 * overlays on the map fragment, the full-screen map and the delete path. Most checks go through
 * waitFor, because replies and address lookups arrive asynchronously.
 */
package com.fendafen.android.home.mileage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.costum.android.widget.LoadMoreListView;
import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.home.mileage.model.Mileage;
import com.fendafen.android.home.mileage.model.MileagePagination;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MileageActivityTest extends AppTestCase {

	/**
	 * Pairs up alternating key and value arguments. An odd argument count makes kv[i + 1] run past
	 * the end of the array and throw.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/**
	 * Every trip shares the same distance, fee, event counts, score and coordinates; only the
	 * index and the on and off times vary.
	 */
	private static Map<String, Object> trip(String index, String start, String end) {
		return map("drivingInx", index, "accOnTime", start, "accOffTime", end, "distance", 12300, "fuelFee", 9.5,
				"decaleTimes", 1, "acceleTimes", 4, "sharpTurnTimes", 7, "scores", 88,
				"posX1", "113900000", "posY1", "22500000", "posX2", "114000000", "posY2", "22600000");
	}

	/**
	 * Serialising the map and parsing it back fills a Mileage through Gson's field mapping, so the
	 * keys in trip() must match the names Gson maps.
	 */
	private static Mileage mileage(Map<String, Object> trip) {
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(trip), Mileage.class);
	}

	@Before
	public void setUp() {
		backend.clear();
		AreaDLogin.login("g1", 0);
	}

	@Test
	public void showsWeeklyCardsAndPagesThroughTheTripsOfTheChosenWeek() throws Exception {
		// Three week entries, offsets -2 to 0, give the three pager cards checked below. Only the
		// current week carries a fuel fee.
		backend.answer("/client/carDriving/getStatisticsOfWeek", map("weekStatistics", Arrays.asList(
				map("week", -2, "mileage", "30"), map("week", -1, "mileage", "40"), map("week", 0, "mileage", "52.5", "fuelFee", "36"))));
		// A pageCounts of 2 allows one further page. Each page returns the same two trips, so
		// paging grows the list from 2 rows to 4.
		backend.answer("/client/carDriving/getDrivingListByWeek", map("pageCounts", 2, "counts", 3,
				"inxList", Arrays.asList(trip("7", "2016-05-03 08:00:00", "2016-05-03 08:45:30"), trip("6", "2016-05-02 18:00:00", "2016-05-02 18:20:00"))));
		// The two address replies are keyed by the location strings the screens look up for each
		// trip's start and end.
		backend.address("22.5,113.9", "深圳市南山区科技园").address("22.6,114.0", "深圳市龙岗区坂田");
		MileageActivity activity = Robolectric.buildActivity(MileageActivity.class).setup().get();
		LoadMoreListView list = activity.findViewById(R.id.track_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The first statistics request carries no week field, while the first trip-list request
		// asks for week 0, page 0.
		assertFalse(backend.last("/client/carDriving/getStatisticsOfWeek").body.contains("\"week\""));
		String body = backend.last("/client/carDriving/getDrivingListByWeek").body;
		assertTrue(body, body.contains("\"week\":\"0\"") && body.contains("\"page\":\"0\""));
		ViewPager pager = activity.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		// The left arrow stays invisible while the newest week is shown.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ib_left).getVisibility());

		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.wheel)).getText().toString().contains("7"));
		TextView start = row.findViewById(R.id.startLoc);
		TextView end = row.findViewById(R.id.endLoc);
		// The row's address fields fill in only after the geocoder replies, so they are polled.
		waitFor(() -> "深圳市南山区科技园".equals(start.getText().toString()) && "深圳市龙岗区坂田".equals(end.getText().toString()));
		row.findViewById(R.id.ll_drivetrack).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MileageDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the whole trip as a parcelable under the weeklyDriveTrack
		// key.
		assertEquals("7", ((Mileage) detail.getParcelableExtra("weeklyDriveTrack")).getIndex());
		MileageDetailActivity screen = Robolectric.buildActivity(MileageDetailActivity.class, detail).setup().get();
		TextView from = screen.findViewById(R.id.tv_start_addr);
		TextView to = screen.findViewById(R.id.tv_end_addr);
		waitFor(() -> "深圳市南山区科技园".equals(from.getText().toString()) && "深圳市龙岗区坂田".equals(to.getText().toString()));
		// Confirms that a reverse-geocoding request carried the trip's end location.
		assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/geocoder/v2/") && r.query.contains("location=22.6,114.0")));

		// Reports the last row as visible: first visible 1 plus 1 visible row equals the total of
		// 2. This triggers the request for page 1.
		list.onScroll(list, 1, 1, 2);
		waitFor(() -> backend.last("/client/carDriving/getDrivingListByWeek").body.contains("\"page\":\"1\""));
		waitFor(() -> list.getAdapter().getCount() == 4);

		// Moving to the older week -1 requests that week and makes the left arrow visible.
		activity.findViewById(R.id.ib_right).performClick();
		waitFor(() -> backend.last("/client/carDriving/getDrivingListByWeek").body.contains("\"week\":\"-1\""));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_left).getVisibility());
		// a late page of the week left behind does not move the new week's paging on
		waitFor(() -> activity.pageIndex == 1);
		// The callback is built directly and handed an empty MileagePagination under the weekly
		// track action name; pageIndex must still be 1 afterwards.
		new MileageCallback(activity).showData("actionGetWeeklyDriverTrack", new MileagePagination());
		assertEquals(1, activity.pageIndex);
	}

	@Test
	public void noBoundBoxShowsTheNoticeAndAServerErrorShowsItsMessage() throws Exception {
		// With a null guid the screen shows a ConfirmDialog and sends no statistics request at
		// all.
		AreaDLogin.login(null, 0);
		Robolectric.buildActivity(MileageActivity.class).setup();
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog && d.isShowing()));
		assertNull(backend.last("/client/carDriving/getStatisticsOfWeek"));

		AreaDLogin.login("g1", 0);
		// The reply has status 500 with the message busy. The empty view's third child then shows
		// the fixed text checked below.
		backend.answer("/client/carDriving/getStatisticsOfWeek", 500, "busy", null);
		MileageActivity activity = Robolectric.buildActivity(MileageActivity.class).setup().get();
		ViewGroup empty = activity.findViewById(R.id.empty_list);
		waitFor(() -> "服务器正忙，请稍后再试".equals(((TextView) empty.getChildAt(2)).getText().toString()));
		// With no statistics, the pager still holds a single card.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
	}

	@Test
	public void trackMapSplitsTheTrackByGpsValidityBetweenStartAndEndMarkers() throws Exception {
		// Of the five points, only the middle one has gpsValid 0, which splits the track into a
		// valid run, an invalid run and another valid run.
		backend.answer("/client/carDriving/getDrivingTrack", map("historyList", Arrays.asList(
				map("posX1", "113.90", "posY1", "22.50", "gpsValid", 1),
				map("posX1", "113.91", "posY1", "22.51", "gpsValid", 1),
				map("posX1", "113.92", "posY1", "22.52", "gpsValid", 0),
				map("posX1", "113.93", "posY1", "22.53", "gpsValid", 1),
				map("posX1", "113.94", "posY1", "22.54", "gpsValid", 1))));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MileageTrackMapFragment fragment = new MileageTrackMapFragment();
		android.os.Bundle args = new android.os.Bundle();
		args.putParcelable("weeklyDriveTrack", mileage(trip("7", "2016-05-03 08:00:00", "2016-05-03 08:45:30")));
		fragment.setArguments(args);
		// The fragment reads its trip from the arguments bundle and is added to the content frame
		// of a plain FragmentActivity.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		idle();
		BaiduMap map = ((MapView) fragment.getView().findViewById(R.id.bmapView)).getMap();
		waitFor(() -> map.getOverlays().stream().anyMatch(o -> o instanceof Polyline));
		String body = backend.last("/client/carDriving/getDrivingTrack").body;
		// The track request names the trip by drvinx, together with the logged-in guid and the
		// trip's start time.
		assertTrue(body, body.contains("\"drvinx\":\"7\"") && body.contains("\"guid\":\"g1\"")
				&& body.contains("\"accOnTime\":\"2016-05-03 08:00:00\""));
		List<Overlay> overlays = map.getOverlays();
		List<Polyline> lines = overlays.stream().filter(o -> o instanceof Polyline).map(o -> (Polyline) o).collect(Collectors.toList());
		// valid [0,1], invalid [1..3], valid [3,4]; drawn again if the map loads after the reply
		assertEquals(2 * lines.size() / 3, overlays.stream().filter(o -> o instanceof Marker).count());
		assertEquals(0, lines.size() % 3);
		// The first line of each set, a valid run, uses 0xFF38BBE6; the invalid run that follows
		// must use a different colour.
		assertEquals(0xFF38BBE6, lines.get(0).getColor());
		assertTrue(lines.get(1).getColor() != 0xFF38BBE6);
	}

	@Test
	public void fullScreenMapDrawsTheRouteOrClosesWhenThereIsNone() throws Exception {
		backend.answer("/client/carDriving/getDrivingTrack", map("historyList", Arrays.asList(
				map("posX1", "113.90", "posY1", "22.50"), map("posX1", "113.94", "posY1", "22.54"))));
		// The times "a" and "b" are not real dates; the screen still requests the track with them.
		Intent intent = new Intent().putExtra("weeklyDriveTrack", mileage(trip("7", "a", "b")));
		MileageMapActivity activity = Robolectric.buildActivity(MileageMapActivity.class, intent).setup().get();
		MapView mapView = activity.findViewById(R.id.bmapView);
		waitFor(() -> mapView.getVisibility() == View.VISIBLE);
		// the route is drawn on arrival and again when the map finishes loading, whichever comes last
		assertTrue(mapView.getMap().getOverlays().stream().anyMatch(o -> o instanceof Polyline));
		// At least two markers are expected, because the route may be drawn more than once.
		assertTrue(mapView.getMap().getOverlays().stream().filter(o -> o instanceof Marker).count() >= 2);

		// A reply with no historyList makes the screen finish and toast that no track was found.
		backend.answer("/client/carDriving/getDrivingTrack", map("drivingInx", "7"));
		MileageMapActivity empty = Robolectric.buildActivity(MileageMapActivity.class, intent).setup().get();
		waitFor(() -> empty.isFinishing());
		assertEquals("没有获取到行程轨迹", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailWithoutTripDataRefusesToDelete() {
		// Started without intent extras, the detail screen holds no trip. Confirming the delete
		// therefore toasts a failure and sends no delete request.
		MileageDetailActivity detail = Robolectric.buildActivity(MileageDetailActivity.class).setup().get();
		detail.findViewById(R.id.iv_delete).performClick();
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.positive).performClick();
		assertEquals("删除失败！行程数据异常", ShadowToast.getTextOfLatestToast());
		assertNull(backend.last("/client/carDriving/deleteDrivingSum"));
	}
}
