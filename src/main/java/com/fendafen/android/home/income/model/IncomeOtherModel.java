/*
 * Plain holder of one entry with no logic; date is kept as text and never parsed here, and money
 * starts at 0 until set.
 */
package com.fendafen.android.home.income.model;

import com.fendafen.android.base.model.Protection;

/**
 * One other-reward entry (OTHER_REWARD).
 */
public class IncomeOtherModel implements Protection {

    private String title;
    private String date;
    /**
     * A double, so nothing here rounds the amount.
     */
    private double money;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

}
