package com.fendafen.android.base.widget.dashboard;

/**
 * Position of one tick drawn on the dashboard.
 */
final class DashBoardPoint {
	/**
	 * Coordinates are in view pixels and already include the dial's offsets.
	 */
	float x;
	float y;
	
	DashBoardPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
