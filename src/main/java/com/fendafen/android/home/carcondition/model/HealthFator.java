/*
 * Plain holder of one item's normal range; nothing checks that min is at most max, and both start
 * at 0, so a range that was never set is 0 to 0.
 */
package com.fendafen.android.home.carcondition.model;

import com.fendafen.android.base.model.Protection;

/**
 * Normal range of one health item, as returned by getCarHealthFactors.
 */
public class HealthFator implements Protection {

    private String itemCode;
    private double min;
    private double max;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }
}
