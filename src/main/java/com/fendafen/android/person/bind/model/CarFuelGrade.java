/*
 * Read-only fuel grade: a code and a display name, passed between Android components as a
 * Parcelable. The Parcel constructor reads the two strings in the order writeToParcel writes them,
 * so a new field must be added to both at matching positions.
 */
package com.fendafen.android.person.bind.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;

/**
 * 燃油标号（/carBrand/getFuelGrade）
 */
public class CarFuelGrade implements Parcelable, Protection {
    /**
     * Rebuilds each instance through the protected Parcel constructor.
     */
    public static final Creator<CarFuelGrade> CREATOR = new Creator<CarFuelGrade>() {
        @Override
        public CarFuelGrade createFromParcel(Parcel source) {
            return new CarFuelGrade(source);
        }

        @Override
        public CarFuelGrade[] newArray(int size) {
            return new CarFuelGrade[size];
        }
    };
    private String code;
    private String codeName;

    public CarFuelGrade() {
    }

    protected CarFuelGrade(Parcel in) {
        code = in.readString();
        codeName = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(codeName);
    }
}
