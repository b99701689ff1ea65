package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.income.model.IncomeModel;

/**
 * Both outcomes call showTotalIncome. Failure sets incomeModel to null first so the previous data
 * is not shown. onFinish closes loadingDialog.
 */
class IncomeRequestCallback extends Callback<IncomeModel> {
	final IncomeActivity activity;
	
	IncomeRequestCallback(IncomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IncomeModel model, String message) {
		activity.incomeModel = model;
		activity.showTotalIncome();
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.incomeModel = null;
		activity.showTotalIncome();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.close();
	}
}
