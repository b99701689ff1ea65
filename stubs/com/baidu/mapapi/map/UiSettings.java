/*
 * Stand-in for the Baidu map SDK's UiSettings (not served): the map's gesture/compass switches,
 * kept as flags.
 */
package com.baidu.mapapi.map;

public class UiSettings {

	private boolean compassEnabled = true;

	UiSettings() {
	}

	/**
	 * The SDK call also shows or hides the compass.
	 */
	public void setCompassEnabled(boolean b) {
		this.compassEnabled = b;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}
}
