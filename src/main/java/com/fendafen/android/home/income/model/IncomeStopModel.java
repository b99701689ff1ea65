/*
 * Monthly figures sit beside a list of per-day Data entries; none of the values is checked or
 * derived here, and every number starts at 0 until set.
 */
package com.fendafen.android.home.income.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * Layoff (stop-driving) compensation of one month (LAYOFF_REWARD); greenRideRate counts half stars (0-10).
 */
public class IncomeStopModel implements Protection {

    private List<Data> rewardData;
    private double amount;
    private String flag;
    /**
     * A value of 7 stands for three and a half stars; nothing here clamps it to 0-10.
     */
    private int greenRideRate;
    private double reducingEmission;
    /**
     * A double, so fractional counts are kept.
     */
    private double numberOfPlantTree;

    public List<Data> getRewardData() {
        return rewardData;
    }

    public void setRewardData(List<Data> rewardData) {
        this.rewardData = rewardData;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getGreenRideRate() {
        return greenRideRate;
    }

    public void setGreenRideRate(int greenRideRate) {
        this.greenRideRate = greenRideRate;
    }

    public double getReducingEmission() {
        return reducingEmission;
    }

    public void setReducingEmission(double reducingEmission) {
        this.reducingEmission = reducingEmission;
    }

    public double getNumberOfPlantTree() {
        return numberOfPlantTree;
    }

    public void setNumberOfPlantTree(double numberOfPlantTree) {
        this.numberOfPlantTree = numberOfPlantTree;
    }

    /**
     * One rewarded day; currentDay is the day of month worked out from theDate by the calendar adapter.
     */
    public static class Data implements Protection {

        /**
         * Stored as text; nothing here parses it into currentDay.
         */
        private String theDate;
        /**
         * An int flag that is stored as received, the same as isDummy in IncomeDetailModel.
         */
        private int isDummy;
        /**
         * Starts at 0, so a Data whose day was never worked out reads as day 0.
         */
        private int currentDay;

        public String getTheDate() {
            return theDate;
        }

        public void setTheDate(String theDate) {
            this.theDate = theDate;
        }

        public int getIsDummy() {
            return isDummy;
        }

        public void setIsDummy(int isDummy) {
            this.isDummy = isDummy;
        }

        public int getCurrentDay() {
            return currentDay;
        }

        public void setCurrentDay(int currentDay) {
            this.currentDay = currentDay;
        }

    }
}
