/*
 * Holds one page of trips: two count fields and the trip list, filled field by field through
 * setters. Nothing is checked or defaulted, so inxList can be null and week stays 0 until it is
 * set.
 */
package com.fendafen.android.home.mileage.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * One page of a week's trips (getDrivingListByWeek). week is not in the response; the callback
 * sets the requested week so late answers for another week can be told apart.
 */
public class MileagePagination implements Protection {

    /**
     * Compare this with the week currently on screen before using inxList.
     */
    private int week;
    private int pageCounts;
    private int counts;
    private List<Mileage> inxList;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getPageCounts() {
        return pageCounts;
    }

    public void setPageCounts(int pageCounts) {
        this.pageCounts = pageCounts;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public List<Mileage> getInxList() {
        return inxList;
    }

    public void setInxList(List<Mileage> inxList) {
        this.inxList = inxList;
    }
}
