/*
 * Stand-in for the Baidu map SDK's WalkingRouteLine (not served): one walking route, as the
 * points of its path from start to end. A run builds these for RoutePlanSearch.setTestWalkingRoutes.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteLine {

	private final List<LatLng> points;

	public WalkingRouteLine(List<LatLng> points) {
		this.points = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public LatLng getStarting() {
		return points.isEmpty() ? null : points.get(0);
	}

	public LatLng getTerminal() {
		return points.isEmpty() ? null : points.get(points.size() - 1);
	}
}
