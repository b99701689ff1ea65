/*
 * Stand-in for the Baidu map SDK's OnGetPoiSearchResultListener (not served): the answers of a
 * PoiSearch, on the main looper.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
