/*
 * Bundles a time, a CarLocation and a place name, with no logic of its own. Nothing sets defaults,
 * so any of the three can be null until something fills it.
 */
package com.fendafen.android.home.map.model;

import com.fendafen.android.base.model.Protection;

import java.util.Date;

/**
 * The parking photo record: when it was taken, where, and the place name found for that spot.
 */
public class CarPhotoPosition implements Protection {

	private Date time;
	private CarLocation carLocation;
	private String place;

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public CarLocation getCarLocation() {
		return carLocation;
	}

	public void setCarLocation(CarLocation carLocation) {
		this.carLocation = carLocation;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

}
