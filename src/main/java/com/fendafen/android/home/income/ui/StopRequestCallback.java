/*
 * Request callback for IncomeStopActivity that stores the reply, or null on failure, in stopData
 * and calls bindData with the year and zero-based month parsed from the requested month string.
 */
package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.income.model.IncomeStopModel;

import java.text.ParseException;
import java.util.Calendar;

class StopRequestCallback extends Callback<IncomeStopModel> {
	final IncomeStopActivity activity;
	/**
	 * The month this request was sent for; it is parsed instead of currentMonth, which taps may
	 * change before the reply arrives.
	 */
	final String requestMonth;
	
	StopRequestCallback(IncomeStopActivity activity, String requestMonth) {
		this.activity = activity;
		this.requestMonth = requestMonth;
	}

	@Override
	public void onSuccess(IncomeStopModel data, String message) {
		try {
			activity.stopData = data;
			Calendar c = Calendar.getInstance();
			c.setTime(activity.dateFormat.parse(requestMonth));
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			activity.bindData(year, month);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int errorCode, String message) {
		try {
			// Null makes bindData show zeros and five empty stars while still drawing the month's
			// calendar.
			activity.stopData = null;
			Calendar c = Calendar.getInstance();
			c.setTime(activity.dateFormat.parse(requestMonth));
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			activity.bindData(year, month);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after either outcome, so loadingDialog is hidden even when the parse fails.
		activity.loadingDialog.hide();
	}
	
}
