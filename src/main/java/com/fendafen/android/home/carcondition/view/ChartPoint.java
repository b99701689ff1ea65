/*
 * Holds one chart column's label and its high and low values; note that the constructor takes high
 * before low.
 */
package com.fendafen.android.home.carcondition.view;

public class ChartPoint {
    private String label;
    private double low;
    private double high;
    private boolean empty;

    public ChartPoint(String label, double high, double low) {
        super();
        this.label = label;
        this.low = low;
        this.high = high;
        // A point is empty only when both values are exactly zero; CurveChartView shades such
        // columns instead of plotting them.
        this.empty = (high == 0 && low == 0);
    }

    public String getLabel() {
        return label;
    }

    public double getLow() {
        return low;
    }

    public double getHigh() {
        return high;
    }

    public boolean isEmpty() {
        return empty;
    }
}
