/*
 * Holds the fields recognised from a vehicle licence photo as plain strings and passes them
 * between Android components through Parcel. Setters store values unchanged and parse no dates or
 * numbers, so any format checks belong to callers. writeToParcel and the Parcel constructor work
 * as a pair. Both walk the same twelve fields in one fixed order, which differs from the order the
 * fields are declared in. CREATOR is the hook Android uses to rebuild an instance from that
 * stream.
 */
package com.fendafen.android.base.scanner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行驶证照片的识别信息
 */
public class LicenseMsg implements Parcelable {
    /**
     * 住址
     */
    private String address;
    /**
     * 发证日期
     */
    private String issueDate;
    /**
     * 车辆类型
     */
    private String vehicleType;
    /**
     * 发动机号码
     */
    private String engineNo;
    /**
     * 车辆型号
     */
    private String vehicleModelName;

    /**
     * 车主姓名
     */
    private String ownerName;
    /**
     * 车牌
     */
    private String licenseNo;

    /**
     * 初次登记日期
     */
    private String firstRegisterDate;
    /**
     * 用户性质
     */
    private String userCharacter;
    /**
     * 类型
     */
    private String type;
    /**
     * 车架号
     */
    private String vehicleFrameNo;
    /**
     * 图像地址
     */
    private String imageUrl;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getFirstRegisterDate() {
        return firstRegisterDate;
    }

    public void setFirstRegisterDate(String firstRegisterDate) {
        this.firstRegisterDate = firstRegisterDate;
    }

    public String getUserCharacter() {
        return userCharacter;
    }

    public void setUserCharacter(String userCharacter) {
        this.userCharacter = userCharacter;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleFrameNo() {
        return vehicleFrameNo;
    }

    public void setVehicleFrameNo(String vehicleFrameNo) {
        this.vehicleFrameNo = vehicleFrameNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns 0 because no field holds a file descriptor; every field is a string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve strings in a fixed order, with type third and vehicleType tenth, and the
     * Parcel constructor reads them back position by position. Adding, removing or reordering a
     * field here without the same change there shifts every later value into the wrong field. Null
     * fields are written as null strings and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.issueDate);
        dest.writeString(this.type);
        dest.writeString(this.engineNo);
        dest.writeString(this.vehicleModelName);
        dest.writeString(this.ownerName);
        dest.writeString(this.licenseNo);
        dest.writeString(this.firstRegisterDate);
        dest.writeString(this.userCharacter);
        dest.writeString(this.vehicleType);
        dest.writeString(this.vehicleFrameNo);
        dest.writeString(this.imageUrl);
    }

    /**
     * Android finds this public static field by its name CREATOR when unparceling, so the name and
     * the static modifier must stay.
     */
    public static final Creator<LicenseMsg> CREATOR = new Creator<LicenseMsg>() {
        @Override
        public LicenseMsg createFromParcel(Parcel source) {
            return new LicenseMsg(source);
        }

        // Builds an array of the given size for Parcel to fill when it reads an array of this
        // type.
        @Override
        public LicenseMsg[] newArray(int size) {
            return new LicenseMsg[size];
        }
    };

    /**
     * CREATOR calls this constructor, which reads the strings in exactly the order writeToParcel
     * wrote them. The class has no other constructor and this one is protected. Code outside this
     * package therefore gets instances only from a Parcel or through a subclass.
     */
    protected LicenseMsg(Parcel in) {
        this.address = in.readString();
        this.issueDate = in.readString();
        this.type = in.readString();
        this.engineNo = in.readString();
        this.vehicleModelName = in.readString();
        this.ownerName = in.readString();
        this.licenseNo = in.readString();
        this.firstRegisterDate = in.readString();
        this.userCharacter = in.readString();
        this.vehicleType = in.readString();
        this.vehicleFrameNo = in.readString();
        this.imageUrl = in.readString();
    }
}
