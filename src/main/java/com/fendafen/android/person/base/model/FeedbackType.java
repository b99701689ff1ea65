/*
 * Describes one feedback type, read from JSON under the keys fdType and fdName and passed between
 * Android components as a Parcelable. The parcel holds the two strings in a fixed order: type
 * first, then name. writeToParcel writes that order and the Parcel constructor reads it back the
 * same way.
 */
package com.fendafen.android.person.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;
import com.google.gson.annotations.SerializedName;

/**
 * Describe:反馈类型
 */
public class FeedbackType implements Parcelable, Protection {
    public static final Creator<FeedbackType> CREATOR = new Creator<FeedbackType>() {
        @Override
        public FeedbackType createFromParcel(Parcel source) {
            // Rebuilds through the protected constructor, which expects the strings in the order
            // writeToParcel wrote them.
            return new FeedbackType(source);
        }

        @Override
        public FeedbackType[] newArray(int size) {
            return new FeedbackType[size];
        }
    };
    @SerializedName("fdType")
    private String feedbackType;
    @SerializedName("fdName")
    private String feedbackName;

    protected FeedbackType(Parcel in) {
        feedbackType = in.readString();
        feedbackName = in.readString();
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackName() {
        return feedbackName;
    }

    public void setFeedbackName(String feedbackName) {
        this.feedbackName = feedbackName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedbackType);
        dest.writeString(feedbackName);
    }
}
