/*
 * Plain mutable holder with no logic of its own: the getters return exactly what the setters last
 * stored, and value starts at 0 until it is set.
 */
package com.fendafen.android.base.widget.linechart;

import com.fendafen.android.base.model.Protection;

/**
 * One point of LineChartView: its value and the date label under it (null for no label).
 */
public class LineChartDataModel implements Protection {

	private double value;
	private String date;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
