/*
 * Stand-in for the Baidu map SDK's PoiSearch (not served): no search service is asked. It
 * searches the places a run set with setTestPois: a nearby search finds those whose name holds
 * the keyword and that lie within the radius of the centre (at most pageCapacity); a detail
 * search finds the place with the uid (its price from setTestPrice). The answer goes to the
 * listener on the main looper; with nothing found it is ERRORNO.RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

	private static List<PoiInfo> testPois = new ArrayList<>();
	private static final Map<String, Double> testPrices = new HashMap<>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	/** The places searches can find (null: none). */
	public static void setTestPois(List<PoiInfo> pois) {
		testPois = pois != null ? new ArrayList<>(pois) : new ArrayList<PoiInfo>();
	}

	public static void setTestPrice(String uid, double price) {
		testPrices.put(uid, price);
	}

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
		this.listener = l;
	}

	public boolean searchNearby(PoiNearbySearchOption o) {
		if (destroyed || o == null) {
			return false;
		}
		List<PoiInfo> found = new ArrayList<>();
		for (PoiInfo poi : testPois) {
			if (found.size() >= o.pageCapacity) {
				break;
			}
			boolean nameMatches = o.keyword == null || (poi.name != null && poi.name.contains(o.keyword));
			boolean inRange = o.location == null || o.radius <= 0
					|| (poi.location != null && distance(o.location, poi.location) <= o.radius);
			if (nameMatches && inRange) {
				found.add(poi);
			}
		}
		final PoiResult result = found.isEmpty()
				? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
				: new PoiResult(SearchResult.ERRORNO.NO_ERROR, found);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption o) {
		if (destroyed || o == null) {
			return false;
		}
		PoiInfo match = null;
		for (PoiInfo poi : testPois) {
			if (poi.uid != null && poi.uid.equals(o.uid)) {
				match = poi;
				break;
			}
		}
		Double price = match != null ? testPrices.get(match.uid) : null;
		final PoiDetailResult result = match == null
				? new PoiDetailResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, 0)
				: new PoiDetailResult(SearchResult.ERRORNO.NO_ERROR, match, price != null ? price : 0);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiDetailResult(result);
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

	/** Great-circle distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
