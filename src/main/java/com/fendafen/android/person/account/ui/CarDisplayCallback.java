/*
 * Fills AccountManageActivity's car text from a car info request and hides the loading dialog when
 * the request finishes. A failed request puts a fixed message in that text instead.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.util.AppUtils;

class CarDisplayCallback extends Callback<CarInfo> {
	final AccountManageActivity activity;

	CarDisplayCallback(AccountManageActivity accountmanageactivity) {
		super();
		activity = accountmanageactivity;
	}

	@Override
	public void onFailure(int i, String s) {
        activity.carInfoText.setText("\u672A\u7ED1\u5B9A\u8F66\u8F86");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.getLoadingDialog().hide();
	}

	@Override
	public void onSuccess(CarInfo carinfo, String s) {
		// The car number wins when it is present; an empty car number falls back to the car's
		// series name.
		if (!AppUtils.isEmptyString(carinfo.getCarNo()))
			activity.carInfoText.setText(carinfo.getCarNo());
		else
			activity.carInfoText.setText(carinfo.getSeriesName());
	}
}
