/*
 * Supplies fixed chart settings in ℃ to the chart through ChartAdapter. The labels are 最高 and 最低,
 * the values 98 and 50, the range 0 to 130, the safety value 98 and the danger value 100, with
 * isReversed true. Only the points vary.
 */
package com.fendafen.android.home.carcondition.adapter;

import com.fendafen.android.home.carcondition.view.ChartAdapter;
import com.fendafen.android.home.carcondition.view.ChartPoint;

import java.util.List;

public class TemperatureRangeData extends ChartAdapter {

    private List<ChartPoint> items;

    public TemperatureRangeData(List<ChartPoint> items) {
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
                98, 50
        };
    }

    @Override
    public String getSuffix() {
        return "℃";
    }

    @Override
    public double getMaxValue() {
        return 130;
    }

    @Override
    public double getMinValue() {
        return 0;
    }

    @Override
    public double getSafetyValue() {
        return 98;
    }

    @Override
    public double getDangerValue() {
        return 100;
    }

    @Override
    public boolean isReversed() {
        return true;
    }

    @Override
    public List<ChartPoint> getPoints() {
        // Returns the list given at construction as is, so later changes to that list show up
        // here.
        return items;
    }
}
