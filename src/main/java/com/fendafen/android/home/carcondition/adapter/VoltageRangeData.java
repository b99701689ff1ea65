/*
 * Supplies fixed chart settings in volts to the chart through ChartAdapter. The range is 9.6 to
 * 16, the safety value 12 and the danger value 11.7, with isReversed false. Only the points vary.
 */
package com.fendafen.android.home.carcondition.adapter;

import com.fendafen.android.home.carcondition.view.ChartAdapter;
import com.fendafen.android.home.carcondition.view.ChartPoint;

import java.util.List;

public class VoltageRangeData extends ChartAdapter {

    private List<ChartPoint> items;

    public VoltageRangeData(List<ChartPoint> items) {
        this.items = items;
    }

    @Override
    public String[] getLabels() {
        return new String[] {
                "最高", "最低"
        };
    }

    @Override
    public double[] getValues() {
        return new double[] {
                9.6, 12, 14
        };
    }

    @Override
    public String getSuffix() {
        return "V";
    }

    @Override
    public double getMaxValue() {
        return 16;
    }

    @Override
    public double getMinValue() {
        return 9.6;
    }

    @Override
    public double getSafetyValue() {
        return 12;
    }

    @Override
    public double getDangerValue() {
        return 11.7;
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public List<ChartPoint> getPoints() {
        // Returns the list given at construction as is, not copied, so later changes to it show up
        // here.
        return items;
    }
}
