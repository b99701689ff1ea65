/*
 * Stand-in for the Baidu map SDK's PoiDetailSearchOption (not served): which place to detail.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

	String uid;

	public PoiDetailSearchOption() {
	}

	public PoiDetailSearchOption poiUid(String uid) {
		this.uid = uid;
		return this;
	}
}
