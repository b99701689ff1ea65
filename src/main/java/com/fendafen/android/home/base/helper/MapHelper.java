/*
 * Manages overlays on a Baidu map for MapActivity: a walking route between two points, and nearby
 * car-park or gas-station results with inflated info views. One RoutePlanSearch and one PoiSearch
 * are created in the constructor and report to listener objects that receive this helper. Each
 * show or plan call first hides the info window and clears the other two features, and a call made
 * while its own flag is set clears that feature instead of searching again. destroy releases both
 * searches and removes every overlay.
 */
package com.fendafen.android.home.base.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.FendafenPoiOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.fendafen.android.R;
import com.fendafen.android.base.widget.bubble.DialogBuilder;
import com.fendafen.android.base.widget.bubble.DismissCallback;
import com.fendafen.android.home.base.ui.MapActivity;

public class MapHelper {
	BaiduMap map;
	MapActivity activity;
	private RoutePlanSearch routeSearch;
	PoiSearch poiSearch;

	WalkingRouteOverlay walkingOverlay;
	FendafenPoiOverlay carParkOverlay;
	FendafenPoiOverlay gasStationOverlay;

	View carParkView, gasStationView;
	InfoWindow carParkInfoWindow, gasStationInfoWindow;

	LatLng lastLocation;
	String lastKeyword;
	/**
	 * Records which kind of place was last requested, since both kinds go through the same
	 * poiSearch.
	 */
	POIType poiType;

	/**
	 * Flags read by the toggle methods; the clear methods and destroy reset them to false.
	 */
	boolean routeActive = false, carParkActive = false, gasStationActive = false;

	private LayoutInflater inflater;

	public MapHelper(BaiduMap map, MapActivity activity) {
		this.map = map;
		this.activity = activity;
		this.inflater = this.activity.getLayoutInflater();

		this.routeSearch = RoutePlanSearch.newInstance();
		this.poiSearch = PoiSearch.newInstance();

		// Listeners are registered before any search can start, and each gets this helper so it
		// can reach the map and overlay fields.
		this.routeSearch.setOnGetRoutePlanResultListener(new RoutePlanResultListener(this));
		this.poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
		initInfoViews();
	}

	/**
	 * 初始化停车与加油InfoView
	 */
	private void initInfoViews() {
		// One close listener and one navigation listener are shared by both info views.
		HideInfoWindowListener hideListener = new HideInfoWindowListener(this);
		NaviClickListener nl = new NaviClickListener(this);

		carParkView = inflater.inflate(R.layout.layout_carpark, null);
		carParkView.findViewById(R.id.carpark_close_btn).setOnClickListener(hideListener);
		carParkView.findViewById(R.id.carpark_nav_btn).setOnClickListener(nl);

		gasStationView = inflater.inflate(R.layout.layout_gasstation, null);
		gasStationView.findViewById(R.id.gasstation_close_btn).setOnClickListener(hideListener);
		gasStationView.findViewById(R.id.gasstation_nav_btn).setOnClickListener(nl);
	}

	public void planWalkingRoute(LatLng startLocation, LatLng endLocation) {
		map.hideInfoWindow();
		clearCarPark();
		clearGasStation();
		// An active route is removed with a confirmation toast and no new search is started.
		if (routeActive) {
			clearRoute();
			Toast.makeText(activity, "清除线路成功", Toast.LENGTH_SHORT).show();
		} else {
			PlanNode stNode = PlanNode.withLocation(startLocation);
			PlanNode enNode = PlanNode.withLocation(endLocation);
			routeSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
		}
	}

	public void clearRoute() {
		routeActive = false;
		if (walkingOverlay != null) {
			walkingOverlay.removeFromMap();
		}
	}

	/**
	 * 检索附近加油站或停车场
	 * 
	 * @param location
	 *            中心点
	 * @param keyword
	 *            检索关键字
	 * @param pageCapacity
	 *            检索数量
	 * @param radius
	 *            检索半径
	 */
	public void searchNearby(LatLng location, String keyword, int pageCapacity, int radius) {
		// Results arrive asynchronously at the PoiSearchResultListener registered in the
		// constructor.
		poiSearch.searchNearby(new PoiNearbySearchOption().location(location).keyword(keyword).pageCapacity(pageCapacity).radius(radius));
	}

	/**
	 * 显示停车场
	 * 
	 * @param location
	 *            中心点
	 */
	public void showCarPark(LatLng location) {
		// poiType is set before the asynchronous search starts, so it is already current when
		// results return.
		poiType = POIType.CARPARK;
		map.hideInfoWindow();
		clearGasStation();
		clearRoute();
		if (carParkActive) {
			clearCarPark();
			Toast.makeText(activity, "清除停车场信息成功", Toast.LENGTH_SHORT).show();
		} else {
			// Clearing again before searching removes any leftover overlay; the search asks for up
			// to 30 results within radius 5000 of the given point.
			clearCarPark();
			searchNearby(location, "停车场", 30, 5000);
		}
	}

	/**
	 * 显示加油站
	 * 
	 * @param location
	 *            中心点
	 */
	public void showGasStation(LatLng location) {
		poiType = POIType.GASSTATION;
		map.hideInfoWindow();
		clearCarPark();
		clearRoute();
		if (gasStationActive) {
			clearGasStation();
			Toast.makeText(activity, "清除加油站信息成功", Toast.LENGTH_SHORT).show();
		} else {
			clearGasStation();
			searchNearby(location, "加油站", 30, 5000);
		}
	}

	public void clearCarPark() {
		carParkActive = false;
		if (carParkOverlay != null) {
			carParkOverlay.removeFromMap();
		}
	}

	public void clearGasStation() {
		gasStationActive = false;
		if (gasStationOverlay != null) {
			gasStationOverlay.removeFromMap();
		}
	}

	public void destroy() {
		if (walkingOverlay != null) {
			walkingOverlay.removeFromMap();
		}
		if (routeSearch != null) {
			routeSearch.destroy();
		}
		if (carParkOverlay != null) {
			carParkOverlay.removeFromMap();
		}
		if (gasStationOverlay != null) {
			gasStationOverlay.removeFromMap();
		}
		if (poiSearch != null) {
			poiSearch.destroy();
		}

		// Overlays are removed and both searches destroyed first, then all three flags are reset
		// together.
		carParkActive = gasStationActive = routeActive = false;
	}

	/**
	 * 创建分享气泡.
	 */
	public DialogBuilder createShareBubble(Context context, ImageView anchorView, DismissCallback onDismiss) {
		DialogBuilder builder = new DialogBuilder(context);
		// ShareViewLayoutListener sizes the bubble from the anchor view's bounds; the dismiss
		// callback is attached before the builder is returned.
		builder.attach(anchorView, 2, R.layout.intro_map_share, new ShareViewLayoutListener(this)).setOnDismiss(onDismiss);
		return builder;
	}

	public enum POIType {
		GASSTATION, CARPARK;
	}
}
