/*
 * Exercises the map screen against a stubbed location, stubbed map SDK results and stubbed backend
 * answers. Before each test, setUp logs in, fixes the device location at PERSON and answers the
 * car-position endpoint with CAR. Every test opens MapActivity through open(), which keeps the
 * controller so tearDown can destroy it. The tests cover finding the car, searching nearby car
 * parks and navigating to one, and the share sheet's see-photo action, which needs a saved parking
 * photo before it opens the photo viewer.
 */
package com.fendafen.android.home.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.base.TestLogin;
import com.fendafen.android.util.ParkingPhotoConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MapActivityTest extends AppTestCase {

	/**
	 * Person and car are 0.01 degrees apart in both latitude and longitude, and the assertions
	 * compare against these exact values with a 1e-9 tolerance.
	 */
	private static final LatLng PERSON = new LatLng(22.54, 113.95);
	private static final LatLng CAR = new LatLng(22.55, 113.96);
	/**
	 * Set by open() and read by tearDown, which destroys the activity only when a test has built
	 * one.
	 */
	private ActivityController<MapActivity> controller;

	@BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@Before
	public void setUp() throws Exception {
		waitFor(() -> com.fendafen.android.base.Application.getInstance().isDebugMode());
		TestLogin.login("GUID-0001", 1);
		BDLocation fix = new BDLocation();
		fix.setLocType(BDLocation.TypeGpsLocation);
		fix.setLatitude(PERSON.latitude);
		fix.setLongitude(PERSON.longitude);
		fix.setCity("深圳市");
		LocationClient.setTestLocation(fix);
		Map<String, Object> car = new HashMap<>();
		// The endpoint's answer carries longitude as posX1 and latitude as posY1, both as strings;
		// the find-car test checks that the marker lands back on CAR.
		car.put("posX1", String.valueOf(CAR.longitude));
		car.put("posY1", String.valueOf(CAR.latitude));
		// A direction of 90 is expected to show as a marker rotation of 270.
		car.put("direct", 90);
		backend.answer("/client/carPosition/getCarPosition", car);
	}

	@After
	public void tearDown() throws Exception {
		if (controller != null) {
			controller.pause().destroy(); // stops the car position timer
		}
		TestLogin.resetSingletons();
	}

	private MapActivity open(Intent intent) {
		controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
		return controller.get();
	}

	@Test
	public void findCarShowsPersonAndPolledCarAndTheWalkingRouteBetween() throws Exception {
		// One canned walking route from PERSON to CAR; the route-done toast the test waits for
		// appears only after route planning finishes.
		RoutePlanSearch.setTestWalkingRoutes(Arrays.asList(new WalkingRouteLine(Arrays.asList(PERSON, CAR))));
		// With extra_request 1 the screen polls the car position and plans a route, as the
		// assertions below show.
		MapActivity map = open(new Intent().putExtra("extra_request", 1));
		waitFor(() -> "规划线路完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PERSON.latitude, map.app.getDataSource().getPersonLocation().getLatitude(), 1e-9);
		assertEquals(PERSON.latitude, map.baiduMap.getLocationData().latitude, 1e-9);
		assertEquals(CAR.latitude, map.carMarker.getPosition().latitude, 1e-9);
		assertEquals(CAR.longitude, map.carMarker.getPosition().longitude, 1e-9);
		assertEquals(270f, map.carMarker.getRotate(), 0.01f);
		// The poll request must identify the logged-in user by both guid and account number.
		String body = backend.last("/client/carPosition/getCarPosition").body;
		assertTrue(body, body.contains("\"guid\":\"GUID-0001\"") && body.contains("\"userAccount\":\"13800000000\""));
	}

	@Test
	public void carParkSearchShowsNearbyParksWithTheirDetailAndNavigates() throws Exception {
		PoiInfo park = new PoiInfo();
		park.uid = "p1";
		park.name = "科技园停车场";
		park.address = "科技园南路1号";
		park.phoneNum = "0755-1234";
		park.location = new LatLng(22.545, 113.955);
		// One park with a stubbed price of 10, which the info window shows as 10.0. The map app is
		// marked installed, so navigation is recorded as the last app navigation.
		PoiSearch.setTestPois(Arrays.asList(park));
		PoiSearch.setTestPrice("p1", 10);
		BaiduMapNavigation.setTestMapAppInstalled(true);
		MapActivity map = open(new Intent());
		// The nearby search depends on the stored person location, so the test waits until the
		// first fix has been saved.
		waitFor(() -> map.app.getDataSource().getPersonLocation() != null);

		map.findViewById(R.id.img_car_park).performClick();
		waitFor(() -> "为您找到附近一公里1个停车场".equals(ShadowToast.getTextOfLatestToast()));
		Marker marker = null;
		// Finds the park's marker among all overlays by its latitude, because other overlays share
		// the map and the first marker need not be the park.
		for (Overlay o : map.baiduMap.getOverlays()) {
			if (o instanceof Marker && ((Marker) o).getPosition().latitude == park.location.latitude) {
				marker = (Marker) o;
			}
		}
		assertNotNull(marker);
		map.baiduMap.performMarkerClick(marker);
		waitFor(() -> map.baiduMap.getInfoWindow() != null);
		android.view.View info = map.baiduMap.getInfoWindow().getView();
		assertEquals("科技园停车场", ((TextView) info.findViewById(R.id.carpark_name)).getText().toString());
		assertEquals("10.0", ((TextView) info.findViewById(R.id.carpark_price)).getText().toString());

		info.findViewById(R.id.carpark_nav_btn).performClick();
		assertEquals(park.location.latitude, BaiduMapNavigation.getLastAppNavi().getEndPoint().latitude, 1e-9);
	}

	@Test
	public void shareSheetSeePhotoOpensTheParkingPhoto() throws Exception {
		MapActivity map = open(new Intent());
		// The share button opens MapShareWindow for a result, and the window is then built from
		// that same intent to play the user's choice.
		map.findViewById(R.id.iv_share).performClick();
		Intent sheet = shadowOf(map).getNextStartedActivityForResult().intent;
		assertEquals(MapShareWindow.class.getName(), sheet.getComponent().getClassName());

		MapShareWindow window = Robolectric.buildActivity(MapShareWindow.class, sheet).setup().get();
		window.findViewById(R.id.tv_seephoto).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
		Intent choice = shadowOf(window).getResultIntent();
		// The window reports which entry was tapped by its view id, under action-share.
		assertEquals(R.id.tv_seephoto, choice.getIntExtra("action-share", -1));

		shadowOf(map).receiveResult(sheet, Activity.RESULT_OK, choice);
		// Without a photo file for the account, the see-photo choice only shows a toast and starts
		// nothing.
		assertEquals("请先拍照保存车辆位置", ShadowToast.getTextOfLatestToast());

		// The photo is looked up by account number under the parking photo directory. An empty
		// file is enough, and exists() covers a file left behind by an earlier run.
		File photo = new File(ParkingPhotoConfig.parkingPhotoDir, "13800000000.jpg");
		photo.getParentFile().mkdirs();
		assertTrue(photo.createNewFile() || photo.exists());
		// Replaying the same result now starts ReviewPhotoActivity with the photo's file URI as
		// the only entry of uris.
		shadowOf(map).receiveResult(sheet, Activity.RESULT_OK, choice);
		Intent review = shadowOf(map).getNextStartedActivity();
		assertEquals(ReviewPhotoActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(Uri.fromFile(photo), review.<Uri>getParcelableArrayListExtra("uris").get(0));

		ReviewPhotoActivity viewer = Robolectric.buildActivity(ReviewPhotoActivity.class, review).setup().get();
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());
	}
}
