/*
 * Month picker listener that stores the picked year and month as "year-month" in
 * IncomeStopActivity.currentMonth, then reloads, and loadMonth reparses it with dateFormat.
 */
package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.widget.datepicker.OnDateSelectListener;

class StopMonthPickerListener implements OnDateSelectListener {
	final IncomeStopActivity activity;

	StopMonthPickerListener(IncomeStopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(int year, int month, int day, String date) {
		activity.currentMonth = year + "-" + month;
		activity.loadMonth(activity.currentMonth);
	}
}
