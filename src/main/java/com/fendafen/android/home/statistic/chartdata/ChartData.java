/*
 * Wraps a list of chart points and a label ceiling for a LineChartAdapter. The constructor fixes
 * both values, and the two overrides return them unchanged on every call.
 */
package com.fendafen.android.home.statistic.chartdata;

import com.fendafen.android.base.widget.linechart.LineChartAdapter;
import com.fendafen.android.base.widget.linechart.LineChartDataModel;

import java.util.List;

public class ChartData extends LineChartAdapter {

    private List<LineChartDataModel> data;
    private long maxValue;
    public ChartData(List<LineChartDataModel> data, long maxValuet) {
        this.data = data;
        this.maxValue=maxValuet;
    }

    @Override
    protected List<LineChartDataModel> getDataModels() {
        return data;
    }

    @Override
    protected long getLabelMaxValue() {
        return maxValue;
    }

}
