/*
 * Plain holder of one month's figures with no logic; every field starts at 0 until set, so an
 * entry that was never filled shows zero counts, zero amounts and isDummy 0.
 */
package com.fendafen.android.home.income.model;

import com.fendafen.android.base.model.Protection;

/**
 * Good-driving reward of one month (DRIVING_REWARD); nightDriving is in minutes, isDummy 1 marks a mock amount.
 */
public class IncomeDetailModel implements Protection {

    private double rewardAmount;
    /**
     * The counters are ints and the distances and amounts are doubles; nothing checks them, so
     * negative values pass through as received.
     */
    private int fatigueTimes;
    private int nightDriving;
    private double maxSpeed;
    private int sharpTurnTimes;
    private int acceleTimes;
    private int decaleTimes;
    private double milage;
    /**
     * The two range ends are independent fields; nothing here keeps begin at or below end.
     */
    private double milageRangeBegin;
    private double milageRangeEnd;
    /**
     * Stored as an int rather than a boolean, so values other than 0 and 1 are kept as they are;
     * only readers decide what they mean.
     */
    private int isDummy;

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getFatigueTimes() {
        return fatigueTimes;
    }

    public void setFatigueTimes(int fatigueTimes) {
        this.fatigueTimes = fatigueTimes;
    }

    public int getNightDriving() {
        return nightDriving;
    }

    public void setNightDriving(int nightDriving) {
        this.nightDriving = nightDriving;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getSharpTurnTimes() {
        return sharpTurnTimes;
    }

    public void setSharpTurnTimes(int sharpTurnTimes) {
        this.sharpTurnTimes = sharpTurnTimes;
    }

    public int getAcceleTimes() {
        return acceleTimes;
    }

    public void setAcceleTimes(int acceleTimes) {
        this.acceleTimes = acceleTimes;
    }

    public int getDecaleTimes() {
        return decaleTimes;
    }

    public void setDecaleTimes(int decaleTimes) {
        this.decaleTimes = decaleTimes;
    }

    public double getMilage() {
        return milage;
    }

    public void setMilage(double milage) {
        this.milage = milage;
    }

    public double getMilageRangeBegin() {
        return milageRangeBegin;
    }

    public void setMilageRangeBegin(double milageRangeBegin) {
        this.milageRangeBegin = milageRangeBegin;
    }

    public double getMilageRangeEnd() {
        return milageRangeEnd;
    }

    public void setMilageRangeEnd(double milageRangeEnd) {
        this.milageRangeEnd = milageRangeEnd;
    }

    public int getIsDummy() {
        return isDummy;
    }

    public void setIsDummy(int isDummy) {
        this.isDummy = isDummy;
    }

}
