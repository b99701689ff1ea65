/*
 * Stand-in for the Baidu map SDK's PolylineOptions (not served): points, width and colour of a
 * Polyline to add.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

	private List<LatLng> points;
	private int width = 5;
	private int color = 0xff000000;

	public PolylineOptions() {
	}

	public PolylineOptions width(int w) {
		this.width = w;
		return this;
	}

	public PolylineOptions color(int c) {
		this.color = c;
		return this;
	}

	/**
	 * Any list is taken; the SDK throws for null or under two points.
	 */
	public PolylineOptions points(List<LatLng> pts) {
		this.points = pts;
		return this;
	}

	@Override
	Overlay createOverlay() {
		Polyline line = new Polyline();
		line.points = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
		line.width = width;
		line.color = color;
		return line;
	}
}
