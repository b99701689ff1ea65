/*
 * Stand-in for the Baidu map SDK's MapStatus (not served): the map's centre and zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public final float zoom;
	public final LatLng target;

	MapStatus(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	/** Unset parts (null target, NaN zoom) keep the map's current value when applied. */
	public static final class Builder {
		private float zoom = Float.NaN;
		private LatLng target;

		public Builder() {
		}

		public Builder target(LatLng t) {
			this.target = t;
			return this;
		}

		public Builder zoom(float z) {
			this.zoom = z;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(zoom, target);
		}
	}
}
