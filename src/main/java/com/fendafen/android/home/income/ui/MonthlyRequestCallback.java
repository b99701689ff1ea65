package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.income.model.MonthlyModel;

/**
 * Failure passes null, so showMonthlyIncome must accept it. onFinish closes the same
 * loadingDialog that IncomeRequestCallback closes.
 */
class MonthlyRequestCallback extends Callback<MonthlyModel> {
	final IncomeActivity activity;
	
	MonthlyRequestCallback(IncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MonthlyModel model, String message) {
		activity.showMonthlyIncome(model);
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.showMonthlyIncome(null);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.close();
	}
}
