/*
 * Stand-in for the Baidu location SDK's LocationClientOption (not served): keeps the settings
 * the app gives a LocationClient. Only the scan span changes what the stand-in client does.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;
	boolean openGps;
	boolean locationNotify;
	boolean needDeviceDirect;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public LocationMode getLocationMode() {
		return locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public String getCoorType() {
		return coorType;
	}

	/**
	 * Recorded only: LocationClient never reads its option here, so no span brings repeat reports,
	 * unlike Baidu's client, which locates again every scanSpan ms when that is 1000 or more.
	 */
	public void setScanSpan(int millis) {
		this.scanSpan = millis;
	}

	public int getScanSpan() {
		return scanSpan;
	}

	public void setIsNeedAddress(boolean b) {
		this.isNeedAddress = b;
	}

	public void setOpenGps(boolean b) {
		this.openGps = b;
	}

	public void setLocationNotify(boolean b) {
		this.locationNotify = b;
	}

	public void setNeedDeviceDirect(boolean b) {
		this.needDeviceDirect = b;
	}
}
