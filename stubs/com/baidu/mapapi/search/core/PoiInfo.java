/*
 * Stand-in for the Baidu map SDK's PoiInfo (not served): one place a POI search can find. A run
 * fills these and hands them to PoiSearch.setTestPois.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String uid;
	public String name;
	public String address;
	public String phoneNum;
	public LatLng location;

	public PoiInfo() {
	}
}
