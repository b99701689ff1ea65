/*
 * Plain holder of one location fix with no logic; all four values start at 0 until set, so a
 * holder that was never filled reads as coordinates 0, 0.
 */
package com.fendafen.android.home.base.model;

import com.fendafen.android.base.model.Protection;

/**
 * The user's last location fix: coordinates, accuracy radius and device direction.
 */
public class PersonLocation implements Protection {

	/**
	 * Nothing checks ranges, so any latitude or longitude is stored as given.
	 */
	private double latitude;
	private double longitude;
	private float radius;
	private float direction;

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

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

}
