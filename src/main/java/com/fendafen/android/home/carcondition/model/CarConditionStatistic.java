/*
 * Holds one statistics record: a date string plus the highest and lowest battery voltage and
 * coolant temperature, all as ints. Each field has a plain getter and setter with no conversion or
 * range check. The class implements Protection, as the other models in this package do.
 */
package com.fendafen.android.home.carcondition.model;

import com.fendafen.android.base.model.Protection;

public class CarConditionStatistic implements Protection {

    /**
     * Kept as the raw string; nothing here parses or checks its format.
     */
    private String theDate;
    private int maxBattVolt;
    private int minBattVolt;
    private int maxCoolantTemp;
    private int minCoolantTemp;

    public String getTheDate() {
        return theDate;
    }

    public void setTheDate(String theDate) {
        this.theDate = theDate;
    }

    public int getMaxBattVolt() {
        return maxBattVolt;
    }

    public void setMaxBattVolt(int maxBattVolt) {
        this.maxBattVolt = maxBattVolt;
    }

    public int getMinBattVolt() {
        return minBattVolt;
    }

    public void setMinBattVolt(int minBattVolt) {
        this.minBattVolt = minBattVolt;
    }

    public int getMaxCoolantTemp() {
        return maxCoolantTemp;
    }

    public void setMaxCoolantTemp(int maxCoolantTemp) {
        this.maxCoolantTemp = maxCoolantTemp;
    }

    public int getMinCoolantTemp() {
        return minCoolantTemp;
    }

    public void setMinCoolantTemp(int minCoolantTemp) {
        this.minCoolantTemp = minCoolantTemp;
    }
}
