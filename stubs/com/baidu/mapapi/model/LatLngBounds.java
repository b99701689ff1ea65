/*
 * Stand-in for the Baidu map SDK's LatLngBounds (not served): the smallest box holding the points
 * given to its Builder.
 */
package com.baidu.mapapi.model;

public final class LatLngBounds {

	public final LatLng northeast;
	public final LatLng southwest;

	LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	public LatLng getCenter() {
		return new LatLng((northeast.latitude + southwest.latitude) / 2,
				(northeast.longitude + southwest.longitude) / 2);
	}

	public static final class Builder {
		private double north = -Double.MAX_VALUE;
		private double south = Double.MAX_VALUE;
		private double east = -Double.MAX_VALUE;
		private double west = Double.MAX_VALUE;
		private boolean empty = true;

		public Builder() {
		}

		public Builder include(LatLng p) {
			if (p != null) {
				north = Math.max(north, p.latitude);
				south = Math.min(south, p.latitude);
				east = Math.max(east, p.longitude);
				west = Math.min(west, p.longitude);
				empty = false;
			}
			return this;
		}

		/** With no point included the bounds are null, as there is nothing to hold. */
		public LatLngBounds build() {
			if (empty) {
				return null;
			}
			return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
		}
	}
}
