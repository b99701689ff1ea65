/*
 * Month picker listener that writes the picked year and month as "year-month" into
 * IncomeOtherActivity.currentMonth and reloads that month's other-income list.
 */
package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.widget.datepicker.OnDateSelectListener;

class OtherMonthPickerListener implements OnDateSelectListener {
	final IncomeOtherActivity activity;

	OtherMonthPickerListener(IncomeOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(int year, int month, int day, String date) {
		activity.currentMonth = year + "-" + month;
		activity.loadMonth(activity.currentMonth);
	}
}
