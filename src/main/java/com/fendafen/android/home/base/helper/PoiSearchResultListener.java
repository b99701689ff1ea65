/*
 * Receives Baidu POI search callbacks and draws the outcome on MapHelper's map, branching on
 * MapHelper.poiType so gas stations and car parks each use their own overlay, popup view and
 * active flag. A nearby-search result replaces the stored overlay, places its markers and zooms to
 * fit them; tapping a marker leads to a detail result that fills the matching popup and centres
 * the map there. Any poiType other than GASSTATION or CARPARK is ignored by both callbacks.
 */
package com.fendafen.android.home.base.helper;

import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.fendafen.android.R;

// POI检索回调接口
class PoiSearchResultListener implements OnGetPoiSearchResultListener {

	final MapHelper mapHelper;

	PoiSearchResultListener(MapHelper mapHelper) {
		this.mapHelper = mapHelper;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

		// Stored before the error check, so the destination NaviClickListener reads always follows
		// the latest detail callback.
		mapHelper.lastKeyword = result.getName();
		mapHelper.lastLocation = result.getLocation();

		switch (mapHelper.poiType) {
		case GASSTATION:
			// Any error code, not only not-found, ends with a toast and leaves the popup
			// untouched.
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(mapHelper.activity, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
			} else {
				// 正常返回结果的时候，此处可以获得很多相关信息
				((TextView) mapHelper.gasStationView
						.findViewById(R.id.gasstation_name)).setText(result
						.getName());

				((TextView) mapHelper.gasStationView.findViewById(R.id.gasstation_addr))
						.setText(result.getAddress());
				((TextView) mapHelper.gasStationView
						.findViewById(R.id.gasstation_phone)).setText(result
						.getTelephone());
				// The popup's text fields are filled first, then wrapped in an InfoWindow anchored
				// at the POI with a vertical offset of -47 and kept in MapHelper.
				mapHelper.gasStationInfoWindow = new InfoWindow(
						mapHelper.gasStationView, result.getLocation(), -47);
				mapHelper.map.showInfoWindow(mapHelper.gasStationInfoWindow);
				HomeViewBinder.moveMapTo(mapHelper.map, result.getLocation());
			}
			break;
		case CARPARK:
			// Same flow as the gas station branch; the car park popup also shows a price, where
			// 0.0 is displayed as "unknown".
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(mapHelper.activity, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
			} else {
				// 正常返回结果的时候，此处可以获得很多相关信息
				((TextView) mapHelper.carParkView.findViewById(R.id.carpark_name)).setText(result
						.getName());

				((TextView) mapHelper.carParkView.findViewById(R.id.carpark_addr))
						.setText(result.getAddress());
				((TextView) mapHelper.carParkView.findViewById(R.id.carpark_phone)).setText(result
						.getTelephone());
				((TextView) mapHelper.carParkView
						.findViewById(R.id.carpark_price))
						.setText(result.getPrice() == 0.0 ? "未知" : String
								.valueOf(result.getPrice()));
				mapHelper.carParkInfoWindow = new InfoWindow(
						mapHelper.carParkView, result.getLocation(), -47);
				mapHelper.map.showInfoWindow(mapHelper.carParkInfoWindow);
				// 将地图移到到该点
				HomeViewBinder.moveMapTo(mapHelper.map, result.getLocation());
			}
			break;
		}

	}

	// POI检索结果回调
	@Override
	public void onGetPoiResult(PoiResult result) {

		switch (mapHelper.poiType) {
		case GASSTATION:
			if (result == null
					|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				Toast.makeText(mapHelper.activity, "未找到结果", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// A null result or not-found has already returned with a toast; any other non-success
			// code skips this block silently.
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				PoiMarkerOverlay overlay = new PoiMarkerOverlay(mapHelper,
						mapHelper.activity, mapHelper.map);
				// Only the old overlay's marker click listener is unregistered before the new
				// overlay replaces it and is registered.
				if (mapHelper.gasStationOverlay != null) {
					mapHelper.map.removeMarkerClickListener(mapHelper.gasStationOverlay);
				}
				mapHelper.gasStationOverlay = overlay;
				mapHelper.map.setOnMarkerClickListener(mapHelper.gasStationOverlay);
				mapHelper.gasStationOverlay.setData(result);
				mapHelper.gasStationOverlay.addToMap();
				mapHelper.gasStationOverlay.zoomToSpan();
				mapHelper.gasStationActive = true;
				// The count shown is capped at 10: 4 POIs reads 4, 25 POIs reads 10.
				Toast.makeText(mapHelper.activity, "为您找到附近一公里"
								+ (result.getAllPoi().size() <= 10 ? result
										.getAllPoi().size() : 10) + "个加油站",
						Toast.LENGTH_LONG).show();
			}
			break;
		case CARPARK:
			if (result == null
					|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				Toast.makeText(mapHelper.activity, "未找到结果", Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Same steps as the gas station branch, except the toast is shown and the active
				// flag set before the overlay is built.
				int amount = result.getAllPoi().size();
				Toast.makeText(
						mapHelper.activity,
						"为您找到附近一公里" + (amount <= 10 ? amount : 10) + "个停车场",
						Toast.LENGTH_LONG).show();
				mapHelper.carParkActive = true;
				if (mapHelper.carParkOverlay != null) {
					mapHelper.map.removeMarkerClickListener(mapHelper.carParkOverlay);
				}
				PoiMarkerOverlay overlay = new PoiMarkerOverlay(mapHelper,
						mapHelper.activity, mapHelper.map);
				mapHelper.carParkOverlay = overlay;
				mapHelper.map.setOnMarkerClickListener(mapHelper.carParkOverlay);
				mapHelper.carParkOverlay.setData(result);
				mapHelper.carParkOverlay.addToMap();
				mapHelper.carParkOverlay.zoomToSpan();
			}
			break;
		}

	}

}
