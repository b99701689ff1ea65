/*
 * Stand-in for the Baidu map SDK's PoiDetailResult (not served): the details of one place, from
 * the PoiInfo a run set (and the price set with PoiSearch.setTestPrice).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	private final PoiInfo info;
	private final double price;

	PoiDetailResult(ERRORNO error, PoiInfo info, double price) {
		this.error = error;
		this.info = info;
		this.price = price;
	}

	public String getName() {
		return info != null ? info.name : null;
	}

	public LatLng getLocation() {
		return info != null ? info.location : null;
	}

	public String getAddress() {
		return info != null ? info.address : null;
	}

	public String getTelephone() {
		return info != null ? info.phoneNum : null;
	}

	public double getPrice() {
		return price;
	}
}
