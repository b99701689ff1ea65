/*
 * Handles route planning callbacks, acting only on walking routes while driving and transit
 * results are ignored. A successful walking result replaces MapHelper's walking overlay with one
 * that draws the first route line, zooms the map to it and confirms with a toast.
 */
package com.fendafen.android.home.base.helper;

import android.widget.Toast;

import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class RoutePlanResultListener implements OnGetRoutePlanResultListener{

	final MapHelper mapHelper;
	
	RoutePlanResultListener(MapHelper mapHelper){
		this.mapHelper = mapHelper;
	}
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null result or any non-success code returns here after a short toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mapHelper.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			Toast.makeText(mapHelper.activity, "起终点或途经点地址有岐义", Toast.LENGTH_SHORT)
					.show();
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The previous overlay's marker click listener is unregistered before the new overlay
			// is registered on the map.
			if (mapHelper.walkingOverlay != null) {
				mapHelper.map.removeMarkerClickListener(mapHelper.walkingOverlay);
			}
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(
					mapHelper.map);
			mapHelper.walkingOverlay = overlay;
			mapHelper.map.setOnMarkerClickListener(mapHelper.walkingOverlay);
			// 配置导航路线
			mapHelper.walkingOverlay
					.setData(result.getRouteLines().get(0));
			mapHelper.walkingOverlay.addToMap();
			mapHelper.walkingOverlay.zoomToSpan();
			// Toggles routeActive on each successful plan.
			mapHelper.routeActive = !mapHelper.routeActive;
			Toast.makeText(mapHelper.activity, "规划线路完成", Toast.LENGTH_SHORT)
					.show();
		}
		
	}

}
