/*
 * Keeps RechargeActivity's nextButton in step with the amount field by re-checking the text after
 * every edit.
 */
package com.fendafen.android.person.wallet.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the next button only while a recharge amount is entered.
 */
class AmountTextWatcher implements TextWatcher {

	final RechargeActivity activity;

	AmountTextWatcher(RechargeActivity rechargeActivity) {
		super();
		activity = rechargeActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming first makes a field of only spaces count as empty. The value itself is not
		// checked, so "0" still enables the button.
		activity.nextButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
	}
}
