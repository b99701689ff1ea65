/*
 * Writes the total reward fetched by HomeViewBinder.showTotalIncome into its view, or the default
 * amount text when the request fails.
 */
package com.fendafen.android.home.base.helper;

import android.content.Context;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.home.base.model.TotalIncome;

final class TotalIncomeCallback extends Callback<TotalIncome> {
	final TextView view;
	final Context context;

	TotalIncomeCallback(TextView totalIncomeView, Context context) {
		super();
		this.view = totalIncomeView;
		this.context = context;
	}

	@Override
	public void onSuccess(TotalIncome totalIncome, String message) {
		// The amount is boxed as a Double to fill the format_cn_money2 string resource.
		view.setText(context.getResources().getString(R.string.format_cn_money2, Double.valueOf(totalIncome.getTotalAmount())));
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		view.setText(R.string.cn_money2_default);
	}
}
