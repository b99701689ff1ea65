/*
 * Stand-in for the Baidu map SDK's DrivingRouteResult (not served): a driving route answer; the
 * app never asks for one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {

	DrivingRouteResult() {
	}
}
