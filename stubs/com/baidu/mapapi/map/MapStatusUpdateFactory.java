/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served): builds the centre/zoom
 * changes the app asks for.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLngZoom(LatLng ll, float zoom) {
		return new MapStatusUpdate(ll, zoom, null);
	}

	public static MapStatusUpdate newLatLngBounds(LatLngBounds b) {
		return new MapStatusUpdate(null, Float.NaN, b);
	}

	public static MapStatusUpdate newMapStatus(MapStatus s) {
		return new MapStatusUpdate(s.target, s.zoom, null);
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom, null);
	}
}
