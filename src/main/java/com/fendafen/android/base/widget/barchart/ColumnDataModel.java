/*
 * A mutable bean that BarChartView reads for each bar. Every field starts at zero or null, and
 * null labels are not drawn.
 */
package com.fendafen.android.base.widget.barchart;

import com.fendafen.android.base.model.Protection;

/**
 * One bar of BarChartView: its value, the label above it, the label under it and its colour
 * resource id.
 */
public class ColumnDataModel implements Protection {

	/**
	 * Divided by the adapter's max value in double arithmetic, so fractional values scale
	 * smoothly.
	 */
	private double value;
	private String top;
	private String bottom;
	/**
	 * A colour resource id, not a colour value; BarChartView resolves it and treats 0 as no
	 * colour.
	 */
	private int barColor;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getBottom() {
		return bottom;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public int getBarColor() {
		return barColor;
	}

	public void setBarColor(int barColor) {
		this.barColor = barColor;
	}
}
