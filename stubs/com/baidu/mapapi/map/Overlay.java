/*
 * Stand-in for the Baidu map SDK's Overlay (not served): one item a BaiduMap holds (marker,
 * polyline). Nothing is drawn; the map keeps the item and its state.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	BaiduMap map;
	Bundle extraInfo;
	boolean visible = true;
	int zIndex;

	Overlay() {
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setVisible(boolean b) {
		this.visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getZIndex() {
		return zIndex;
	}

	/** Takes this item off the map that holds it. */
	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}
}
