/*
 * Carries a user's violation-inquiry conditions between Android components as a Parcelable: plate,
 * VIN, engine number, the chosen City and ViolationCity, and the last inquiry time. The Parcel
 * constructor mirrors writeToParcel field for field. The City goes through Java serialization and
 * the ViolationCity as a nested Parcelable. isSame identifies a vehicle only by its short name
 * plus plate number and ignores every other field.
 */
package com.fendafen.android.person.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;

/**
 * 用户输入的违章查询条件
 */
public class ViolationInput implements Parcelable, Protection {
    public static final Creator<ViolationInput> CREATOR = new Creator<ViolationInput>() {
        @Override
        public ViolationInput createFromParcel(Parcel source) {
            return new ViolationInput(source);
        }

        @Override
        public ViolationInput[] newArray(int size) {
            return new ViolationInput[size];
        }
    };
    /**
     * 车牌的省份简称
     */
    private String cityShortName;
    /**
     * 车牌号（不含省份简称）
     */
    private String plateNumber;
    private String VIN;
    private String engineNumber;
    private City city;
    private ViolationCity violationCity;
    /**
     * 最近一次查询的时间（毫秒），未查询时为null
     */
    private String lastInquiryTime;

    public ViolationInput() {
    }

    protected ViolationInput(Parcel in) {
        cityShortName = in.readString();
        plateNumber = in.readString();
        VIN = in.readString();
        engineNumber = in.readString();
        // This read must come fifth, matching writeSerializable in writeToParcel; a null City
        // written there reads back as null.
        city = (City) in.readSerializable();
        // Passes ViolationCity's class loader so the nested Parcelable's class can be resolved
        // when the Parcel is read; a null written by writeParcelable reads back as null.
        violationCity = in.readParcelable(ViolationCity.class.getClassLoader());
        lastInquiryTime = in.readString();
    }

    public String getCityShortName() {
        return cityShortName;
    }

    public void setCityShortName(String cityShortName) {
        this.cityShortName = cityShortName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public ViolationCity getViolationCity() {
        return violationCity;
    }

    public void setViolationCity(ViolationCity violationCity) {
        this.violationCity = violationCity;
    }

    public String getLastInquiryTime() {
        return lastInquiryTime;
    }

    public void setLastInquiryTime(String lastInquiryTime) {
        this.lastInquiryTime = lastInquiryTime;
    }

    /**
     * 同一辆车：省份简称加车牌号相同
     */
    public boolean isSame(ViolationInput another) {
        if (another == null) {
            return false;
        }
        return (cityShortName + plateNumber).equals(another.getCityShortName() + another.getPlateNumber());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityShortName);
        dest.writeString(plateNumber);
        dest.writeString(VIN);
        dest.writeString(engineNumber);
        dest.writeSerializable(city);
        dest.writeParcelable(violationCity, flags);
        dest.writeString(lastInquiryTime);
    }
}
