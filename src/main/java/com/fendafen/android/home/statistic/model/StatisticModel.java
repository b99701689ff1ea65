/*
 * Holds one driving-statistics response: totals, averages and maxima for mileage, driving time,
 * oil consumption and score, plus a list of per-period Detail rows. StatisticCallback stores an
 * instance on StatisticFragment. That fragment divides the mileage and oil values by 1000 and the
 * time values by 3600 for its summary and chart ceilings, and uses the score values as they are.
 * It also sorts drivingData in place by each row's date string before charting it.
 */
package com.fendafen.android.home.statistic.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * No setter checks its value, so an average above its maximum, or totals that differ from the sum
 * of drivingData, pass through unchanged.
 */
public class StatisticModel implements Protection {

    /**
     *总里程
     */
    private long totalMileage;
    /**
     * 平均里程
     */
    private long avgMileage;
    /**
     * 最大里程
     */
    private long maxMileage;


    /**
     * 总行驶时间
     */
    private long totalDrivingTime;
    /**
     * 平均 行驶时间
     */
    private long avgDrivingTime;
    /**
     * 最大行驶时间
     */
    private long maxDrivingTime;


    /**
     * 总油耗
     */
    private long totalOilConsumption;
    /**
     * 平均油耗
     */
    private long avgOilConsumption;
    /**
     * 最大油耗
     */
    private long maxOilConsumption;

    /**
     * 总得分
     */
    private long totalDrivingScore;
    /**
     * 平均得分
     */
    private long avgDrivingScore;
    /**
     * 最大得分
     */
    private long maxDrivingScore;

    /**
     * May be null or empty; StatisticFragment then draws empty charts. The list object itself is
     * sorted in place by that fragment, so its order changes after the first refresh.
     */
    private List<StatisticModel.Detail> drivingData;


    public long getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(long totalMileage) {
        this.totalMileage = totalMileage;
    }

    public long getAvgMileage() {
        return avgMileage;
    }

    public void setAvgMileage(long avgMileage) {
        this.avgMileage = avgMileage;
    }

    public long getMaxMileage() {
        return maxMileage;
    }

    public void setMaxMileage(long maxMileage) {
        this.maxMileage = maxMileage;
    }

    public long getTotalDrivingTime() {
        return totalDrivingTime;
    }

    public void setTotalDrivingTime(long totalDrivingTime) {
        this.totalDrivingTime = totalDrivingTime;
    }

    public long getAvgDrivingTime() {
        return avgDrivingTime;
    }

    public void setAvgDrivingTime(long avgDrivingTime) {
        this.avgDrivingTime = avgDrivingTime;
    }

    public long getMaxDrivingTime() {
        return maxDrivingTime;
    }

    public void setMaxDrivingTime(long maxDrivingTime) {
        this.maxDrivingTime = maxDrivingTime;
    }

    public long getTotalOilConsumption() {
        return totalOilConsumption;
    }

    public void setTotalOilConsumption(long totalOilConsumption) {
        this.totalOilConsumption = totalOilConsumption;
    }

    public long getAvgOilConsumption() {
        return avgOilConsumption;
    }

    public void setAvgOilConsumption(long avgOilConsumption) {
        this.avgOilConsumption = avgOilConsumption;
    }

    public long getMaxOilConsumption() {
        return maxOilConsumption;
    }

    public void setMaxOilConsumption(long maxOilConsumption) {
        this.maxOilConsumption = maxOilConsumption;
    }

    public long getTotalDrivingScore() {
        return totalDrivingScore;
    }

    public void setTotalDrivingScore(long totalDrivingScore) {
        this.totalDrivingScore = totalDrivingScore;
    }

    public long getAvgDrivingScore() {
        return avgDrivingScore;
    }

    public void setAvgDrivingScore(long avgDrivingScore) {
        this.avgDrivingScore = avgDrivingScore;
    }

    public long getMaxDrivingScore() {
        return maxDrivingScore;
    }

    public void setMaxDrivingScore(long maxDrivingScore) {
        this.maxDrivingScore = maxDrivingScore;
    }

    public List<StatisticModel.Detail> getDrivingData() {
        return drivingData;
    }

    public void setDrivingData(List<StatisticModel.Detail> drivingData) {
        this.drivingData = drivingData;
    }

    /**
     * One chart point per period: distance, duration, fuel use and score give the four series
     * values, taken unscaled, while thedateStr supplies the x-axis label.
     */
    public static final class Detail implements Protection{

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


        /**
         * Used as the mileage series value directly, while the mileage chart ceiling is the model
         * maximum divided by 1000.
         */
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

        /**
         * StatisticFragment reads this as yyyy-MM-dd both for sorting and for labels. An empty
         * value compares as equal to every other row, and a value that fails to parse leaves that
         * point without a label.
         */
        public String getThedateStr() {
            return thedateStr;
        }

        public void setThedateStr(String thedateStr) {
            this.thedateStr = thedateStr;
        }

    }
}
