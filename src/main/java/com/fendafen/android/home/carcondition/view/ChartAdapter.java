/*
 * Declares the data source that CurveChartView reads in setAdapter: points, side labels, grid
 * values, unit suffix, value range, safety and danger levels, and the reversed flag.
 */
package com.fendafen.android.home.carcondition.view;

import java.util.List;

public abstract class ChartAdapter {

    public abstract List<ChartPoint> getPoints();

    public abstract String[] getLabels();

    public abstract double[] getValues();

    public abstract String getSuffix();

    public abstract double getMaxValue();

    public abstract double getMinValue();

    public abstract double getSafetyValue();

    public abstract double getDangerValue();

    public abstract boolean isReversed();
}
