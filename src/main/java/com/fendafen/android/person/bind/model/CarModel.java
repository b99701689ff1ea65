/*
 * Read-only car model entry holding its year, model code, description and fuel grade, all as
 * strings, that moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the four fields in the same order, and that order must stay aligned or
 * values shift into the wrong fields. There are no setters, so an instance made by the no-arg
 * constructor has no values assigned by this class.
 */
package com.fendafen.android.person.bind.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;

/**
 * 车款（/carBrand/getCarModel）：年款、车款编号、描述及燃油标号
 */
public class CarModel implements Parcelable, Protection {
    public static final Creator<CarModel> CREATOR = new Creator<CarModel>() {
        @Override
        public CarModel createFromParcel(Parcel source) {
            return new CarModel(source);
        }

        @Override
        public CarModel[] newArray(int size) {
            return new CarModel[size];
        }
    };
    private String year;
    private String carModel;
    private String modelDesc;
    private String fuelGrade;

    public CarModel() {
    }

    protected CarModel(Parcel in) {
        year = in.readString();
        carModel = in.readString();
        modelDesc = in.readString();
        fuelGrade = in.readString();
    }

    public String getYear() {
        return year;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getModelDesc() {
        return modelDesc;
    }

    public String getFuelGrade() {
        return fuelGrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year);
        dest.writeString(carModel);
        dest.writeString(modelDesc);
        dest.writeString(fuelGrade);
    }
}
