/*
 * Supplies the bar chart's models and scale values. The view takes the last scale value as the
 * top.
 */
package com.fendafen.android.base.widget.progressbarchart;

import java.util.List;

public abstract class ProgressBarChartAdapter {

    protected abstract List<ProgressBarChartModel> getModels();

    protected abstract int[] getScaleValues();
}
