package com.fendafen.android.home.statistic.model;

import com.fendafen.android.base.model.Protection;

/**
 * One period's values for the chart. Each value becomes one point on its chart, shown unscaled.
 */
public final class StatisticModel$Detail implements Protection{

    /**
     * 油耗
     */
    private long fuelConsum;
    /**
     * 得分
     */
    private long scores;
    /**
     * 里程
     */
    private long distance;
    /**
     * 时长
     */
    private long duration;
    /**
     * 时间
     */
    private String thedateStr;


    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getScores() {
        return scores;
    }

    public void setScores(long scores) {
        this.scores = scores;
    }

    public long getFuelConsum() {
        return fuelConsum;
    }

    public void setFuelConsum(long fuelConsum) {
        this.fuelConsum = fuelConsum;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThedateStr() {
        return thedateStr;
    }

    /**
     * Expected as "yyyy-MM-dd". An empty or unparseable value gives the point no axis label, and
     * DateComparator treats it as equal to any other entry.
     */
    public void setThedateStr(String thedateStr) {
        this.thedateStr = thedateStr;
    }

}
