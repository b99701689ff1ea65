/*
 * Holds a user's account balances as plain getters and setters: cash and coupon amounts as
 * doubles, and total points kept as a String.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

public class UserAccountInfo implements Protection {
    /**
     * A double defaults to 0.0 when never set, and totalPoint defaults to null.
     */
    private double cashAmount;
    private String totalPoint;
    private double couponAmount;

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }
}
