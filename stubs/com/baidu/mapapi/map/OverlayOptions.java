/*
 * Stand-in for the Baidu map SDK's OverlayOptions (not served): the description of an item that
 * BaiduMap.addOverlay turns into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	OverlayOptions() {
	}

	abstract Overlay createOverlay();
}
