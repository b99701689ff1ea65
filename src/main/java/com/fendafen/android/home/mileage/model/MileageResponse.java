/*
 * Wraps the driving-track response. On top of BaseResponse it carries the trip's driving index
 * from drivingInx and the track points from historyList, which Gson fills as MileageSnapshot
 * objects.
 */
package com.fendafen.android.home.mileage.model;

import com.fendafen.android.base.model.Protection;
import com.fendafen.android.base.model.response.pomelo.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MileageResponse extends BaseResponse implements Protection {

    @SerializedName("drivingInx")
    private String index;

    @SerializedName("historyList")
    private ArrayList<MileageSnapshot> snapshots;


    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public ArrayList<MileageSnapshot> getSnapshots() {
        return snapshots;
    }

    public void setSnapshots(ArrayList<MileageSnapshot> snapshots) {
        this.snapshots = snapshots;
    }

}
