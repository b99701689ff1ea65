/*
 * Holds one chart point's pixel coordinates, which the line chart's layout step fills.
 */
package com.fendafen.android.base.widget.linechart;

class ChartPoint {
	int x;
	int y;

	ChartPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
