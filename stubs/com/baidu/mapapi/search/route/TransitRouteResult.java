/*
 * Stand-in for the Baidu map SDK's TransitRouteResult (not served): a transit route answer; the
 * app never asks for one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {

	TransitRouteResult() {
	}
}
