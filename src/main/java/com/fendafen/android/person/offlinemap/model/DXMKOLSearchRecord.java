/*
 * Holds one city entry with its child cities and a list status, and carries it between components
 * as a Parcel. The constructor that reads a Parcel and writeToParcel must handle the fields in the
 * same order: cityID, cityName, cityType, size, childCities, status. A new field must go at the
 * same position in both, or every field after it is read wrongly.
 */
package com.fendafen.android.person.offlinemap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable copy of the SDK's MKOLSearchRecord, plus the list status (1 downloadable, 2
 * downloading, 3 waiting, 4 paused, 5 downloaded) that OfflineMapManager derives from the download
 * records. Child cities are copied recursively.
 */
public class DXMKOLSearchRecord implements Parcelable {
	private int cityID;
	private String cityName;
	private int cityType;
	/**
	 * Passed by the list adapter to DensityUtil.bytesToMb and shown with one decimal and "MB".
	 */
	private int size;
	private ArrayList<DXMKOLSearchRecord> childCities;
	private int status;

	/**
	 * Lets code build a record field by field with the setters; all fields start at zero or null.
	 */
	public DXMKOLSearchRecord() {
	}

	protected DXMKOLSearchRecord(Parcel in) {
		cityID = in.readInt();
		cityName = in.readString();
		cityType = in.readInt();
		size = in.readInt();
		// Child cities are read with this class's own CREATOR, so nested levels come back
		// recursively; a null list written by writeTypedList is read back as null, not empty.
		childCities = in.createTypedArrayList(CREATOR);
		status = in.readInt();
	}

	public static final Creator<DXMKOLSearchRecord> CREATOR = new Creator<DXMKOLSearchRecord>() {
		@Override
		public DXMKOLSearchRecord createFromParcel(Parcel in) {
			return new DXMKOLSearchRecord(in);
		}

		@Override
		public DXMKOLSearchRecord[] newArray(int size) {
			return new DXMKOLSearchRecord[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cityID);
		dest.writeString(cityName);
		dest.writeInt(cityType);
		dest.writeInt(size);
		dest.writeTypedList(childCities);
		dest.writeInt(status);
	}

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCityType() {
		return cityType;
	}

	public void setCityType(int cityType) {
		this.cityType = cityType;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public ArrayList<DXMKOLSearchRecord> getChildCities() {
		return childCities;
	}

	public void setChildCities(ArrayList<DXMKOLSearchRecord> childCities) {
		this.childCities = childCities;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
