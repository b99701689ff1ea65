/*
 * Pairs a car id with the query input and the query results for one violation lookup, and carries
 * them between components as a Parcelable. writeToParcel and the CREATOR must handle the fields in
 * the same order: carID, then violationInput, then violationResults. Either nested object may be
 * null, since writeParcelable and readParcelable support null.
 */
package com.fendafen.android.person.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;

public class ViolationInquiry implements Parcelable, Protection {
    public static final Creator<ViolationInquiry> CREATOR = new Creator<ViolationInquiry>() {
        @Override
        public ViolationInquiry createFromParcel(Parcel source) {
            // Fills a fresh instance through its setters in the same order writeToParcel wrote the
            // fields; swapping any two reads would mix up the fields.
            final ViolationInquiry entry = new ViolationInquiry();
            entry.setCarID(source.readString());
            // The input is read with this class's loader, and the results with ViolationResults'
            // own loader.
            entry.setViolationInput(source.<ViolationInput>readParcelable
                    (ViolationInquiry.class.getClassLoader()));
            entry.setViolationResults(source.<ViolationResults>readParcelable
                    (ViolationResults.class.getClassLoader()));
            return entry;
        }

        @Override
        public ViolationInquiry[] newArray(int size) {
            return new ViolationInquiry[size];
        }
    };
    /**
     * 车辆的id
     */
    private String carID;

    /**
     * 用户查询对象
     */
    private ViolationInput violationInput;

    /**
     * 用户查询结果集
     */
    private ViolationResults violationResults;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public ViolationInput getViolationInput() {
        return violationInput;
    }

    public void setViolationInput(ViolationInput violationInput) {
        this.violationInput = violationInput;
    }

    public ViolationResults getViolationResults() {
        return violationResults;
    }

    public void setViolationResults(ViolationResults violationResults) {
        this.violationResults = violationResults;
    }

    /**
     * Returns the same single CREATOR instance as the public field.
     */
    public static Creator<ViolationInquiry> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carID);
        dest.writeParcelable(this.violationInput, flags);
        dest.writeParcelable(this.violationResults, flags);
    }

}
