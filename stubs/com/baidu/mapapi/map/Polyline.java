/*
 * Stand-in for the Baidu map SDK's Polyline (not served): a line item kept by the BaiduMap with
 * its points, width and colour; nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

	List<LatLng> points;
	int width;
	int color;

	Polyline() {
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}
}
