/*
 * Exercises OfflineBaiduMapActivity through MKOfflineMap's test hooks, without real map data.
 * Setup fills the all-cities and hot-cities lists, sets the fake download pace, switches to Wi-Fi
 * and makes Shenzhen the current city, all before the activity is built. Tests tap groups in the
 * expandable city list and advance the main looper so the fake download makes progress. They then
 * read both the city rows and the management list rows. Network changes are simulated by swapping
 * the active NetworkInfo and broadcasting CONNECTIVITY_ACTION, and the activity reacts by pausing,
 * warning or asking before it goes on.
 */
package com.fendafen.android.person.offlinemap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.person.base.model.City;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class OfflineBaiduMapActivityTest extends AppTestCase {

	private OfflineBaiduMapActivity activity;

	/**
	 * Every record is 20 MB (20 * 1024 * 1024 bytes, shown as "20.0MB"). With no children,
	 * childCities stays null rather than empty, which is how a plain city is told from a province.
	 */
	private static MKOLSearchRecord city(int id, String name, int type, MKOLSearchRecord... children) {
		MKOLSearchRecord r = new MKOLSearchRecord();
		r.cityID = id;
		r.cityName = name;
		r.cityType = type;
		r.size = 20 * 1024 * 1024;
		r.childCities = children.length == 0 ? null : new ArrayList<>(List.of(children));
		return r;
	}

	private static void network(int type) {
		Context context = Application.getInstance();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type means no active network at all; any other value becomes a connected
		// NetworkInfo of that type.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling delivers the broadcast so the activity has already reacted when the next
		// assertion runs.
		idle();
	}

	@Before
	public void openWithCities() {
		MKOfflineMap.clearTestData();
		// The first list holds a province with Shenzhen as its only child, plus Beijing; the
		// second is the hot-city list.
		MKOfflineMap.setTestCities(new ArrayList<>(List.of(city(1, "广东省", 1, city(340, "深圳市", 2)), city(131, "北京市", 2))),
				new ArrayList<>(List.of(city(131, "北京市", 2))));
		// As the tests show, the first value is the percent added per step and the second is the
		// step interval in milliseconds: with 50 and 100, one advance(100) reaches 50% and a
		// second one finishes.
		MKOfflineMap.setTestDownloadStep(50, 100);
		network(ConnectivityManager.TYPE_WIFI);
		// The current city decides what the "current city" group at the top of the list shows.
		Application.getInstance().getDataSource().setCity(new City("广东", "深圳", "", "", "", "", "", ""));
		activity = Robolectric.buildActivity(OfflineBaiduMapActivity.class).setup().get();
	}

	private ExpandableListView cities() {
		return activity.findViewById(R.id.expandableListView);
	}

	/** Groups: 0 当前城市, 1 深圳市, 2 热门城市, 3 北京市, 4 全国城市, 5 广东省, 6 北京市. */
	private View cityRow(int group) {
		// Each call builds a fresh group view from the adapter, so its texts reflect the state at
		// the moment of the call.
		return cities().getExpandableListAdapter().getGroupView(group, false, null, cities());
	}

	private void tapCity(int group) {
		// The group index serves as the flat position; with no group expanded above it, the two
		// are the same.
		cities().performItemClick(cityRow(group), group, 0);
	}

	private View historyRow(int position) {
		ListView list = activity.findViewById(R.id.listView);
		// Position 0 of the management list is a section header, so the first city row is at
		// position 1.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void advance(long millis) {
		// Moves the main looper clock forward, running every posted download step that falls due
		// in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void tappedCityDownloadsAndItsProgressIsReported() {
		assertEquals("深圳市", text(cityRow(1), R.id.tv_city_name));
		assertEquals("20.0MB", text(cityRow(1), R.id.tv_server_size));
		tapCity(1);
		advance(100);
		assertEquals("(正在下载)", text(cityRow(1), R.id.tv_status));
		assertEquals("深圳市", text(historyRow(1), R.id.tv_city_name));
		assertEquals("正在下载50%", text(historyRow(1), R.id.tv_current_size));

		advance(100);
		assertEquals("下载完成", text(historyRow(0), R.id.tv_section_name));
		assertEquals("已下载", text(historyRow(1), R.id.tv_current_size));
		assertEquals("(已下载)", text(cityRow(1), R.id.tv_status));
	}

	@Test
	public void provinceCityDownloadsAndASecondTapShowsTheManagementTab() {
		// Tapping a province expands its group instead of starting a download.
		tapCity(5);
		assertTrue(cities().isGroupExpanded(5));
		View child = cities().getExpandableListAdapter().getChildView(5, 0, true, null, cities());
		assertEquals("深圳市", text(child, R.id.tv_city_name));
		ViewPager pager = activity.findViewById(R.id.viewPager);
		// Starting on page 1 makes the later switch to page 0 observable.
		pager.setCurrentItem(1);
		// Flat position 6 is the child row just below the expanded group 5.
		cities().performItemClick(child, 6, 0);
		assertEquals("(正在下载)", text(child, R.id.tv_status));
		assertEquals("深圳市", text(historyRow(1), R.id.tv_city_name));
		assertEquals(1, pager.getCurrentItem());
		// A second tap on a city that is already downloading switches the pager to page 0 instead
		// of starting another download.
		cities().performItemClick(child, 6, 0);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void managementRowPausesAndRemovesADownload() {
		// A 10 000 ms interval means no step falls within the test's 100 ms advances, so progress
		// stays at 0%.
		MKOfflineMap.setTestDownloadStep(10, 10000);
		tapCity(3);
		advance(100);
		View row = historyRow(1);
		assertEquals("暂停下载", text(row, R.id.bt_2));
		row.findViewById(R.id.bt_2).performClick();
		assertEquals("已暂停0%", text(historyRow(1), R.id.tv_current_size));
		assertEquals("(暂停)", text(cityRow(3), R.id.tv_status));
		// Download-all becomes usable once a download is paused.
		assertTrue(activity.findViewById(R.id.bt_download_all).isEnabled());

		// Removing the only download empties the whole list, header included, and clears the
		// status on the city row.
		historyRow(1).findViewById(R.id.bt_3).performClick();
		assertEquals(0, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals("", text(cityRow(3), R.id.tv_status));
	}

	@Test
	public void losingTheNetworkPausesDownloadsAndLeavingOnMobileDataAsks() {
		MKOfflineMap.setTestDownloadStep(10, 10000);
		tapCity(3);
		advance(100);
		network(-1);
		assertEquals("网断了", ShadowToast.getTextOfLatestToast());
		assertEquals("已暂停0%", text(historyRow(1), R.id.tv_current_size));
		// With no network a city tap only warns.
		tapCity(1);
		assertEquals("网络异常，请先检查网络后再试", ShadowToast.getTextOfLatestToast());

		network(ConnectivityManager.TYPE_MOBILE);
		// The faster pace is set before resuming so that one 100 ms advance shows a single 10%
		// step.
		MKOfflineMap.setTestDownloadStep(10, 100);
		historyRow(1).findViewById(R.id.bt_2).performClick();
		// On mobile data, resuming first asks for confirmation; the positive button accepts.
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		advance(100);
		assertEquals("正在下载10%", text(historyRow(1), R.id.tv_current_size));
		// Leaving while a download runs on mobile data asks whether to keep downloading in the
		// background; declining finishes the activity and pauses the download at its current 10%.
		activity.onBackPressed();
		assertEquals("检测到处于数据连接，是否继续在后台下载离线地图？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("已暂停10%", text(historyRow(1), R.id.tv_current_size));
	}
}
