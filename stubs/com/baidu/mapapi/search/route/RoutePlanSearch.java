/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch (not served): no route service is asked. A
 * walking search answers, through the listener on the main looper, with the routes a run set
 * with setTestWalkingRoutes; with none set the answer is ERRORNO.RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

	private static List<WalkingRouteLine> testWalkingRoutes = new ArrayList<>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	/** The walking routes searches find (null or empty: none). */
	public static void setTestWalkingRoutes(List<WalkingRouteLine> routes) {
		testWalkingRoutes = routes != null ? new ArrayList<>(routes) : new ArrayList<WalkingRouteLine>();
	}

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) {
		this.listener = l;
	}

	public boolean walkingSearch(WalkingRoutePlanOption o) {
		if (destroyed || o == null || o.from == null || o.to == null) {
			return false;
		}
		final WalkingRouteResult result;
		if (testWalkingRoutes.isEmpty()) {
			result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			List<WalkingRouteLine> lines = new ArrayList<>(testWalkingRoutes);
			result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
