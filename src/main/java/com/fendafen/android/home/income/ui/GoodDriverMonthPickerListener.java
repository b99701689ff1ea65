/*
 * Month picker listener that writes the picked year and month into
 * IncomeGoodDriverActivity.currentMonth as unpadded "year-month" text, then reloads that month's
 * good-driving detail.
 */
package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.widget.datepicker.OnDateSelectListener;

class GoodDriverMonthPickerListener implements OnDateSelectListener {
	final IncomeGoodDriverActivity activity;

	GoodDriverMonthPickerListener(IncomeGoodDriverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(int year, int month, int day, String date) {
		activity.currentMonth = year + "-" + month;
		activity.loadMonth(activity.currentMonth);
	}
}
