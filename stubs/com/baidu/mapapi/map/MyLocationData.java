/*
 * Stand-in for the Baidu map SDK's MyLocationData (not served): the user's own position shown on
 * the map; kept by the BaiduMap.
 */
package com.baidu.mapapi.map;

public class MyLocationData {

	public final double latitude;
	public final double longitude;
	public final float accuracy;
	public final float direction;

	MyLocationData(double latitude, double longitude, float accuracy, float direction) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.direction = direction;
	}

	public static class Builder {
		private double latitude;
		private double longitude;
		private float accuracy;
		private float direction;

		public Builder() {
		}

		public Builder accuracy(float a) {
			this.accuracy = a;
			return this;
		}

		public Builder direction(float d) {
			this.direction = d;
			return this;
		}

		public Builder latitude(double lat) {
			this.latitude = lat;
			return this;
		}

		public Builder longitude(double lng) {
			this.longitude = lng;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude, longitude, accuracy, direction);
		}
	}
}
