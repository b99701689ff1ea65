/*
 * Passes the six identifier strings that UploadImgReqParam also holds between Android components
 * as a Parcelable, without any image URLs. writeToParcel and the Parcel constructor must walk the
 * fields in one order: carId, guid, cityNo, sessionId, insurFirmCode, noLicenseFlag. CREATOR ties
 * the two together for the platform.
 */
package com.fendafen.android.base.scanner.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadInfo implements Parcelable {
    private String carId;
    private String guid;
    private String cityNo;
    /**
     * 会话 ID
     */
    private String sessionId;
    /**
     * 保险公司编码
     */
    private String insurFirmCode;
    /**
     * 无数证标识
     */
    private String noLicenseFlag;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getInsurFirmCode() {
        return insurFirmCode;
    }

    public void setInsurFirmCode(String insurFirmCode) {
        this.insurFirmCode = insurFirmCode;
    }

    public String getNoLicenseFlag() {
        return noLicenseFlag;
    }

    public void setNoLicenseFlag(String noLicenseFlag) {
        this.noLicenseFlag = noLicenseFlag;
    }

    /**
     * Reads the six strings in the order writeToParcel writes them. This is the only constructor,
     * so outside this package instances come only from a Parcel or a subclass.
     */
    protected UploadInfo(Parcel in) {
        this.carId = in.readString();
        this.guid = in.readString();
        this.cityNo = in.readString();
        this.sessionId = in.readString();
        this.insurFirmCode = in.readString();
        this.noLicenseFlag = in.readString();
    }

    /**
     * Nothing written holds a file descriptor, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor, or
     * every later field is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carId);
        dest.writeString(guid);
        dest.writeString(cityNo);
        dest.writeString(sessionId);
        dest.writeString(insurFirmCode);
        dest.writeString(noLicenseFlag);
    }

    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };
}
