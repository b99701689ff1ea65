/*
 * Holds one month's reward as a date string, a total, three reward parts and a flag, with a getter
 * and a setter per field and no checks. IncomeActivity reads every field when it fills the month
 * panel, and shows zeros when it gets no object at all.
 */
package com.fendafen.android.home.income.model;

import com.fendafen.android.base.model.Protection;

/**
 * Reward of one month split by type (getUserRewardOfMonthV1): good driving, layoff compensation and other rewards; flag "N" marks an estimated month.
 */
public class MonthlyModel implements Protection {

    private String date;
    /**
     * IncomeActivity shows this value as the month total just as it is; nothing here adds up the
     * three parts.
     */
    private double amount;
    private double drivingReward;
    private double layoffReward;
    private double otherReward;
    private String flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getDrivingReward() {
        return drivingReward;
    }

    public void setDrivingReward(double drivingReward) {
        this.drivingReward = drivingReward;
    }

    public double getLayoffReward() {
        return layoffReward;
    }

    public void setLayoffReward(double layoffReward) {
        this.layoffReward = layoffReward;
    }

    public double getOtherReward() {
        return otherReward;
    }

    public void setOtherReward(double otherReward) {
        this.otherReward = otherReward;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

}
