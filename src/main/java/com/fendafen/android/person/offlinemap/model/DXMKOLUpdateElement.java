/*
 * Stores one offline map download record and flattens it to a Parcel and back. writeToParcel and
 * the Parcel constructor must visit the fields in the same order, because a Parcel carries no
 * field names. CREATOR is the static entry Android looks up to rebuild instances.
 */
package com.fendafen.android.person.offlinemap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * Parcelable copy of the SDK's MKOLUpdateElement, so the download records can travel in fragment
 * arguments. OfflineMapManager fills every field from the SDK record.
 */
public class DXMKOLUpdateElement implements Parcelable {
	private int cityID;
	private String cityName;
	private LatLng geoPt;
	private int level;
	private int ratio;
	private int serversize;
	private int size;
	private int status;
	private boolean update;

	public DXMKOLUpdateElement() {
	}

	/**
	 * Reads in writeToParcel's order. A change on one side only shifts every later read and yields
	 * wrong values.
	 */
	protected DXMKOLUpdateElement(Parcel in) {
		cityID = in.readInt();
		cityName = in.readString();
		// A zero flag byte means the point was null, so no doubles follow and geoPt stays null.
		if (in.readByte() != 0) {
			// Arguments are evaluated left to right, so the first double becomes latitude and the
			// second longitude, matching the write order.
			geoPt = new LatLng(in.readDouble(), in.readDouble());
		}
		level = in.readInt();
		ratio = in.readInt();
		serversize = in.readInt();
		size = in.readInt();
		status = in.readInt();
		// Byte 1 is true and 0 is false.
		update = in.readByte() != 0;
	}

	public static final Creator<DXMKOLUpdateElement> CREATOR = new Creator<DXMKOLUpdateElement>() {
		@Override
		public DXMKOLUpdateElement createFromParcel(Parcel in) {
			return new DXMKOLUpdateElement(in);
		}

		@Override
		public DXMKOLUpdateElement[] newArray(int size) {
			return new DXMKOLUpdateElement[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cityID);
		dest.writeString(cityName);
		// The flag is written even when the point is null, so the reader always knows whether
		// doubles follow.
		dest.writeByte((byte) (geoPt != null ? 1 : 0));
		if (geoPt != null) {
			dest.writeDouble(geoPt.latitude);
			dest.writeDouble(geoPt.longitude);
		}
		dest.writeInt(level);
		dest.writeInt(ratio);
		dest.writeInt(serversize);
		dest.writeInt(size);
		dest.writeInt(status);
		dest.writeByte((byte) (update ? 1 : 0));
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

	public LatLng getGeoPt() {
		return geoPt;
	}

	public void setGeoPt(LatLng geoPt) {
		this.geoPt = geoPt;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public int getServersize() {
		return serversize;
	}

	public void setServersize(int serversize) {
		this.serversize = serversize;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
