/*
 * Stand-in for the Baidu map demo-source WalkingRouteOverlay (not served; written from the app's
 * use): shows one walking route as a polyline with a marker at its start and one at its end
 * (the end marker's icon from getTerminalMarker, which subclasses replace).
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {

	private WalkingRouteLine mRouteLine;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine line) {
		this.mRouteLine = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		if (mRouteLine == null) {
			return null;
		}
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (mRouteLine.getPoints().size() >= 2) {
			options.add(new PolylineOptions().points(mRouteLine.getPoints()).width(10).color(0xAA0000FF));
		}
		if (mRouteLine.getStarting() != null) {
			options.add(new MarkerOptions().position(mRouteLine.getStarting()).icon(getStartMarker()).zIndex(10));
		}
		if (mRouteLine.getTerminal() != null) {
			options.add(new MarkerOptions().position(mRouteLine.getTerminal()).icon(getTerminalMarker()).zIndex(10));
		}
		return options;
	}

	/** Icon of the start marker; null leaves the marker without an icon. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** Icon of the end marker; null leaves the marker without an icon. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
