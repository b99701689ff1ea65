/*
 * Stand-in for the Baidu location SDK's BDLocation (not served): a plain value holding one
 * location fix. A run builds one with the setters and hands it to LocationClient.setTestLocation.
 */
package com.baidu.location;

public class BDLocation {

	/** Fix from the GPS. */
	public static final int TypeGpsLocation = 61;
	/** Fix from the network. */
	public static final int TypeNetWorkLocation = 161;

	private double latitude;
	private double longitude;
	private float radius;
	private float direction;
	private String city;
	private String addrStr;
	/** 0 means no fix (what a client reports when a run set no location). */
	private int locType;

	public BDLocation() {
	}

	public BDLocation(BDLocation other) {
		this.latitude = other.latitude;
		this.longitude = other.longitude;
		this.radius = other.radius;
		this.direction = other.direction;
		this.city = other.city;
		this.addrStr = other.addrStr;
		this.locType = other.locType;
	}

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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}
}
