/*
 * Holds a latitude and a longitude as doubles with plain getters and setters; CarPhotoPosition
 * nests it as the spot of a parking photo, and values that are never set stay 0.
 */
package com.fendafen.android.home.map.model;

import com.fendafen.android.base.model.Protection;

/**
 * A car position as plain coordinates.
 */
public class CarLocation implements Protection {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
