/*
 * BarChartView calls all three methods on every draw, so they should return the current data each
 * time.
 */
package com.fendafen.android.base.widget.barchart;

import java.util.List;

/**
 * Supplies the bars of BarChartView. getColumnCount is the least number of bar slots the width
 * is divided into; getMaxValue is the value of a full-height bar.
 */
public abstract class BarChartAdapter {

    protected abstract int getColumnCount();

    protected abstract int getMaxValue();

    protected abstract List<ColumnDataModel> getColumns();
}
