/*
 * Holds one column's computed pixel positions, label and empty flag for CurveChartView.
 */
package com.fendafen.android.home.carcondition.view;

import android.graphics.Point;

class ChartSample {
    Point highPoint;
    Point lowPoint;
    Point labelPosition;
    String label;
    boolean empty;
}
