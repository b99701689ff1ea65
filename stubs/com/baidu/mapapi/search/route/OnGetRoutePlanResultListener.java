/*
 * Stand-in for the Baidu map SDK's OnGetRoutePlanResultListener (not served): the answers of a
 * RoutePlanSearch, on the main looper.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
