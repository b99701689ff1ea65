/*
 * Holds one point of a trip's track. Gson fills it from the inx, posX1 and posY1 keys, and from
 * gpsValid, which has no annotation and so maps to a key of that same name under Gson's default
 * naming. As a Parcelable, writeToParcel writes index, the two coordinates and gpsValid in that
 * order, and the package-private Parcel constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.fendafen.android.home.mileage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;
import com.google.gson.annotations.SerializedName;

public class MileageSnapshot implements Parcelable, Protection {

    @SerializedName("posX1")
    private String correctPosX;

    @SerializedName("posY1")
    private String correctPosY;

    @SerializedName("inx")
    private String index;

    private int gpsValid;

    public MileageSnapshot() {
    }

    /**
     * Reads the fields in writeToParcel's order; swapping two string reads would silently exchange
     * index and a coordinate.
     */
    MileageSnapshot(Parcel in) {
        index = in.readString();
        correctPosX = in.readString();
        correctPosY = in.readString();
        gpsValid = in.readInt();
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCorrectPosX() {
        return correctPosX;
    }

    public void setCorrectPosX(String correctPosX) {
        this.correctPosX = correctPosX;
    }

    public String getCorrectPosY() {
        return correctPosY;
    }

    public void setCorrectPosY(String correctPosY) {
        this.correctPosY = correctPosY;
    }

    public int getGpsValid() {
        return gpsValid;
    }

    public void setGpsValid(int gpsValid) {
        this.gpsValid = gpsValid;
    }

    public static final Creator<MileageSnapshot> CREATOR = new Creator<MileageSnapshot>() {
        @Override
        public MileageSnapshot createFromParcel(Parcel in) {
            return new MileageSnapshot(in);
        }

        @Override
        public MileageSnapshot[] newArray(int size) {
            return new MileageSnapshot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeString(correctPosX);
        dest.writeString(correctPosY);
        dest.writeInt(gpsValid);
    }


}
