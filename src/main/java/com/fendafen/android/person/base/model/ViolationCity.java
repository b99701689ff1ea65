/*
 * Describes a city that supports violation inquiries, including how many engine-number and
 * frame-number digits its rules need, and moves it across Android Parcels. The Parcel constructor
 * reads the nine strings in exactly the order writeToParcel writes them, so a new field must go
 * into both at the same position. There are no setters, so an instance made by the no-arg
 * constructor has no values assigned by this class.
 */
package com.fendafen.android.person.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;

/**
 * 支持违章查询的城市及其查询规则（/cityInfo/getALLVioCity）
 */
public class ViolationCity implements Parcelable, Protection {
    /**
     * Android looks up this CREATOR field to rebuild instances; it hands each Parcel to the
     * protected constructor.
     */
    public static final Creator<ViolationCity> CREATOR = new Creator<ViolationCity>() {
        @Override
        public ViolationCity createFromParcel(Parcel source) {
            return new ViolationCity(source);
        }

        @Override
        public ViolationCity[] newArray(int size) {
            return new ViolationCity[size];
        }
    };
    private String cityName;
    private String cityNo;
    private String cityCode;
    private String province;
    /**
     * 需要的发动机号位数：0不需要，100全部，n为后n位
     */
    private String engineNo;
    /**
     * 需要的车架号位数：0不需要，100全部，n为后n位
     */
    private String frameNo;
    private String firstPY;
    private String allPY;
    private String allFirstPY;

    public ViolationCity() {
    }

    protected ViolationCity(Parcel in) {
        cityName = in.readString();
        cityNo = in.readString();
        cityCode = in.readString();
        province = in.readString();
        engineNo = in.readString();
        frameNo = in.readString();
        firstPY = in.readString();
        allPY = in.readString();
        allFirstPY = in.readString();
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNo() {
        return cityNo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public String getFirstPY() {
        return firstPY;
    }

    public String getAllPY() {
        return allPY;
    }

    public String getAllFirstPY() {
        return allFirstPY;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(cityNo);
        dest.writeString(cityCode);
        dest.writeString(province);
        dest.writeString(engineNo);
        dest.writeString(frameNo);
        dest.writeString(firstPY);
        dest.writeString(allPY);
        dest.writeString(allFirstPY);
    }
}
