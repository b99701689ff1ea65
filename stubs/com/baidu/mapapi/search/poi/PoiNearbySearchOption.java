/*
 * Stand-in for the Baidu map SDK's PoiNearbySearchOption (not served): keyword, centre, radius
 * and page size of a nearby search.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

	String keyword;
	int pageCapacity = 10;
	int radius;
	LatLng location;

	public PoiNearbySearchOption() {
	}

	public PoiNearbySearchOption keyword(String k) {
		this.keyword = k;
		return this;
	}

	public PoiNearbySearchOption pageCapacity(int n) {
		this.pageCapacity = n;
		return this;
	}

	public PoiNearbySearchOption radius(int meters) {
		this.radius = meters;
		return this;
	}

	public PoiNearbySearchOption location(LatLng p) {
		this.location = p;
		return this;
	}
}
