/*
 * Holder for the chart data: a list of Monthly sums plus a top value. max is stored as received
 * and never computed from data, so nothing keeps it at or above the largest amount.
 */
package com.fendafen.android.home.income.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * Monthly reward sums for the income bar chart (getUserRewardSumOfMonth); max is the chart's top value.
 */
public class IncomeModel implements Protection {

    /**
     * Null until setData is called.
     */
    private List<Monthly> data;
    private double max;

    public List<Monthly> getData() {
        return data;
    }

    public void setData(List<Monthly> data) {
        this.data = data;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    /**
     * Reward sum of one month; flag "N" marks an estimated (mock) amount.
     */
    public static class Monthly implements Protection {

        private String fromDate;
        private double amount;
        /**
         * A String that is compared by its text; only the value "N" is given a meaning here.
         */
        private String flag;

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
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

    }
}
