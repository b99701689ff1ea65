/*
 * Data for one bar: a bottom text label, a goal value and an achieved value. The view draws the
 * larger value behind the smaller one and colors it by which of the two is larger.
 */
package com.fendafen.android.base.widget.progressbarchart;

import com.fendafen.android.base.model.Protection;

public class ProgressBarChartModel implements Protection{

	private String bottom;// 底下的标签
	private int goalValue;// 目标值
	private int realValue;// 实际完成值

	public String getBottom() {
		return bottom;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public int getGoalValue() {
		return goalValue;
	}

	public void setGoalValue(int goalValue) {
		this.goalValue = goalValue;
	}

	public int getRealValue() {
		return realValue;
	}

	public void setRealValue(int realValue) {
		this.realValue = realValue;
	}
	
}
