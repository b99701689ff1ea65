/*
 * Stand-in for the Baidu map SDK's Marker (not served): a point item kept by the BaiduMap with its
 * position, icon, anchor and rotation; nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;
	float anchorX = 0.5f;
	float anchorY = 1.0f;
	float rotate;

	Marker() {
	}

	public void setPosition(LatLng p) {
		this.position = p;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setAnchor(float x, float y) {
		this.anchorX = x;
		this.anchorY = y;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setRotate(float r) {
		this.rotate = r;
	}

	public float getRotate() {
		return rotate;
	}
}
