package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.income.model.IncomeDetailModel;

import java.util.List;

/**
 * Failure sets details to null, and showDetails then shows zeros for every field.
 * onFinish hides loadingDialog after either outcome.
 */
class GoodDriverRequestCallback extends Callback<List<IncomeDetailModel>> {
	final IncomeGoodDriverActivity activity;
	
	GoodDriverRequestCallback(IncomeGoodDriverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<IncomeDetailModel> data, String message) {
		activity.details = data;
		activity.showDetails();
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.details = null;
		activity.showDetails();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.hide();
	}
	
}
