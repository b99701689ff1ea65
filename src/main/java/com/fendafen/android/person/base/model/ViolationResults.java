/*
 * Holds the outcome of one violation inquiry: a status code and message, the record count, the
 * fine and point totals, and the list of ViolationResult records. Only status and message have
 * setters, which lets a caller mark an inquiry as in progress or failed. The list crosses Android
 * Parcels as a single serialized object.
 */
package com.fendafen.android.person.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendafen.android.base.model.Protection;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次违章查询的结果集（/cityInfo/queryVio）
 */
public class ViolationResults implements Parcelable, Protection {
    public static final Creator<ViolationResults> CREATOR = new Creator<ViolationResults>() {
        @Override
        public ViolationResults createFromParcel(Parcel source) {
            return new ViolationResults(source);
        }

        @Override
        public ViolationResults[] newArray(int size) {
            return new ViolationResults[size];
        }
    };
    /**
     * 0 查询中，1 查询成功，其他为错误码
     */
    private int status;
    private String msg;
    private int count;
    private String totalMoney;
    private String totalScore;
    private List<ViolationResult> vioList;

    public ViolationResults() {
    }

    @SuppressWarnings("unchecked")
    protected ViolationResults(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        count = in.readInt();
        totalMoney = in.readString();
        totalScore = in.readString();
        vioList = (ArrayList<ViolationResult>) in.readSerializable();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public List<ViolationResult> getVioList() {
        return vioList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeInt(count);
        dest.writeString(totalMoney);
        dest.writeString(totalScore);
        // The list is copied into an ArrayList because the List type is not Serializable and the
        // stored list's class may not be either. Every ViolationResult must stay Serializable for
        // this write to succeed.
        dest.writeSerializable(vioList == null ? null : new ArrayList<ViolationResult>(vioList));
    }
}
