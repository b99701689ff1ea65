/*
 * Carries the report both as a Parcel and as the request body: the reporting phone id, the
 * accident type, the time, the car id and number, the place as coordinate text plus an area name,
 * the photo list and an upload flag. writeToParcel and the Parcel constructor move every field in
 * the same order, with the photos as a typed list of the nested Photo class. Nothing here checks
 * the values; the screens that use it decide when paths become file ids and when upload turns
 * true.
 */
package com.fendafen.android.insurance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;

import java.util.ArrayList;
import java.util.List;

/**
 * An online accident report (在线报案): built by the photo screen, passed as the "insurance"
 * parcel to the confirm screen, and posted to /insClaimNotification/save once the photos are
 * uploaded (their paths are then the server file ids and upload is true).
 */
public class InsuranceReport implements Parcelable, Protection {

	private String uploaderPhoneID;
	private int insuranceType;
	private String notificationTime;
	private String carId;
	private String carNo;
	private String notificationIngAndLat;
	private String notificationArea;
	private List<Photo> accidentImgs;
	private boolean upload;

	public InsuranceReport() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; a reordered or added field
	 * must change both, or later fields are read from the wrong bytes.
	 */
	protected InsuranceReport(Parcel in) {
		uploaderPhoneID = in.readString();
		insuranceType = in.readInt();
		notificationTime = in.readString();
		carId = in.readString();
		carNo = in.readString();
		notificationIngAndLat = in.readString();
		notificationArea = in.readString();
		// A list that was written as null comes back null here, not as an empty list.
		accidentImgs = in.createTypedArrayList(Photo.CREATOR);
		// The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
		upload = in.readByte() != 0;
	}

	public static final Creator<InsuranceReport> CREATOR = new Creator<InsuranceReport>() {
		@Override
		public InsuranceReport createFromParcel(Parcel in) {
			return new InsuranceReport(in);
		}

		@Override
		public InsuranceReport[] newArray(int size) {
			return new InsuranceReport[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the format that the Parcel constructor reads back.
		dest.writeString(uploaderPhoneID);
		dest.writeInt(insuranceType);
		dest.writeString(notificationTime);
		dest.writeString(carId);
		dest.writeString(carNo);
		dest.writeString(notificationIngAndLat);
		dest.writeString(notificationArea);
		// Writes the list size and then each Photo through its own writeToParcel.
		dest.writeTypedList(accidentImgs);
		dest.writeByte((byte) (upload ? 1 : 0));
	}

	public String getUploaderPhoneID() {
		return uploaderPhoneID;
	}

	public void setUploaderPhoneID(String uploaderPhoneID) {
		this.uploaderPhoneID = uploaderPhoneID;
	}

	public int getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(int insuranceType) {
		this.insuranceType = insuranceType;
	}

	public String getNotificationTime() {
		return notificationTime;
	}

	public void setNotificationTime(String notificationTime) {
		this.notificationTime = notificationTime;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getNotificationIngAndLat() {
		return notificationIngAndLat;
	}

	public void setNotificationIngAndLat(String notificationIngAndLat) {
		this.notificationIngAndLat = notificationIngAndLat;
	}

	public String getNotificationArea() {
		return notificationArea;
	}

	public void setNotificationArea(String notificationArea) {
		this.notificationArea = notificationArea;
	}

	public List<Photo> getAccidentImgs() {
		return accidentImgs;
	}

	public void setAccidentImgs(List<Photo> accidentImgs) {
		this.accidentImgs = accidentImgs;
	}

	public boolean isUpload() {
		return upload;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}

	/**
	 * One accident photo: imgType is its index in the required photo list, imgPath the local
	 * file before upload and the server file id after.
	 */
	public static class Photo implements Parcelable, Protection {

		private int imgType;
		private String imgPath;

		public Photo() {
		}

		/**
		 * Reads imgType and then imgPath, mirroring Photo.writeToParcel.
		 */
		protected Photo(Parcel in) {
			imgType = in.readInt();
			imgPath = in.readString();
		}

		/**
		 * Used by createTypedArrayList in InsuranceReport to rebuild each photo.
		 */
		public static final Creator<Photo> CREATOR = new Creator<Photo>() {
			@Override
			public Photo createFromParcel(Parcel in) {
				return new Photo(in);
			}

			@Override
			public Photo[] newArray(int size) {
				return new Photo[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(imgType);
			dest.writeString(imgPath);
		}

		public int getImgType() {
			return imgType;
		}

		public void setImgType(int imgType) {
			this.imgType = imgType;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
	}
}
