/*
 * Month picker listener for IncomeActivity that saves the picked year and month as unpadded
 * "year-month" text, shows loadingDialog and loads that month's income.
 */
package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.widget.datepicker.OnDateSelectListener;

class MonthPickerListener implements OnDateSelectListener {
	final IncomeActivity activity;

	MonthPickerListener(IncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(int year, int month, int day, String date) {
		activity.currentMonth = year + "-" + month;
		activity.loadingDialog.show();
		activity.loadIncomeForMonth(activity.currentMonth);
	}
}
