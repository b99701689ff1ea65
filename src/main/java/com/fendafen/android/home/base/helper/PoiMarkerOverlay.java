/*
 * Map overlay for POI search markers, where tapping a marker starts a detail search for that POI's
 * uid through MapHelper's poiSearch, so the detail arrives later through the search result
 * callback.
 */
package com.fendafen.android.home.base.helper;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.FendafenPoiOverlay;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;

class PoiMarkerOverlay extends FendafenPoiOverlay {
	
	// 外部类对象
	final MapHelper mapHelper;

	public PoiMarkerOverlay(MapHelper mapHelper, Context context, BaiduMap map) {
		super(context, map);
		this.mapHelper = mapHelper;
	}

	@Override
	protected boolean onPoiClick(String uid) {
		mapHelper.poiSearch.searchPoiDetail(
				new PoiDetailSearchOption().poiUid(uid));
		return true;
	}

}
