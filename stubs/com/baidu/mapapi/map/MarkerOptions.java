/*
 * Stand-in for the Baidu map SDK's MarkerOptions (not served): position, icon, extra data and
 * z-index of a Marker to add.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private Bundle extraInfo;
	private int zIndex;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng p) {
		this.position = p;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public MarkerOptions icon(BitmapDescriptor d) {
		this.icon = d;
		return this;
	}

	public MarkerOptions extraInfo(Bundle b) {
		this.extraInfo = b;
		return this;
	}

	public MarkerOptions zIndex(int z) {
		this.zIndex = z;
		return this;
	}

	/**
	 * Nulls pass here; the SDK throws when a marker lacks a position or an icon.
	 */
	@Override
	Overlay createOverlay() {
		Marker marker = new Marker();
		marker.position = position;
		marker.icon = icon;
		marker.extraInfo = extraInfo;
		marker.zIndex = zIndex;
		return marker;
	}
}
