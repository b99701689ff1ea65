/*
 * A Parcelable holder for a name and a phone number, so the contact can be written to a Parcel and
 * rebuilt from one. Both fields are nullable strings, and nothing here validates them.
 */
package com.fendafen.android.home.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;

/**
 * The user's emergency contact, sent as is to /account/updateEmergencyInfo; an empty contact
 * deletes it.
 */
public class EmergencyContact implements Parcelable, Protection {

    private String name;
    private String phone;

    public EmergencyContact() {
    }

    /**
     * Reads name and then phone, the same order writeToParcel writes them; adding a field means
     * changing both together.
     */
    protected EmergencyContact(Parcel in) {
        name = in.readString();
        phone = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel.
     */
    public static final Creator<EmergencyContact> CREATOR = new Creator<EmergencyContact>() {
        @Override
        public EmergencyContact createFromParcel(Parcel in) {
            return new EmergencyContact(in);
        }

        @Override
        public EmergencyContact[] newArray(int size) {
            return new EmergencyContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
