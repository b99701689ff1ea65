/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a change of centre and/or zoom
 * that BaiduMap.animateMapStatus applies at once.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	/** The status after this change, clamped to the map's zoom range. */
	MapStatus applyTo(MapStatus current, float minZoom, float maxZoom) {
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
		if (bounds != null) {
			newTarget = bounds.getCenter();
			// The zoom comes from the bounds' span alone, not from the MapView's size as in
			// Baidu's newLatLngBounds, which fits the bounds into the view.
			double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
					bounds.northeast.longitude - bounds.southwest.longitude);
			// One zoom level halves the span shown; level 1 shows about 360 degrees.
			newZoom = span > 0 ? (float) (Math.log(360.0 / span) / Math.log(2)) : maxZoom;
		}
		newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
		return new MapStatus(newZoom, newTarget);
	}
}
