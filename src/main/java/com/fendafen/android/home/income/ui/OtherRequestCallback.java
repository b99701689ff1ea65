/*
 * Request callback for IncomeOtherActivity that stores the returned entries, or null on failure,
 * and redraws the list through showItems; onFinish hides loadingDialog after either outcome.
 */
package com.fendafen.android.home.income.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.income.model.IncomeOtherModel;

import java.util.List;

class OtherRequestCallback extends Callback<List<IncomeOtherModel>> {
	final IncomeOtherActivity activity;
	
	OtherRequestCallback(IncomeOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<IncomeOtherModel> data, String message) {
		activity.items = data;
		activity.showItems();
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.items = null;
		activity.showItems();
		// Called after showItems so the now empty list shows its error state.
		activity.emptyList.showError();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.hide();
	}
	
}
