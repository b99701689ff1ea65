/*
 * Stand-in for the Baidu map SDK's PlanNode (not served): a start or end point of a route search.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {

	private final LatLng location;

	private PlanNode(LatLng location) {
		this.location = location;
	}

	public static PlanNode withLocation(LatLng p) {
		return new PlanNode(p);
	}

	public LatLng getLocation() {
		return location;
	}
}
