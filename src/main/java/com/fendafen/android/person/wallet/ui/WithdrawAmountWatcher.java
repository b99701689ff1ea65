/*
 * Keeps WithdrawActivity's submitButton in step with the amount field by re-checking the text
 * after every edit.
 */
package com.fendafen.android.person.wallet.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the withdraw button only while an amount is entered.
 */
class WithdrawAmountWatcher implements TextWatcher {

	final WithdrawActivity activity;

	WithdrawAmountWatcher(WithdrawActivity withdrawActivity) {
		super();
		activity = withdrawActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed first, so spaces alone leave the button disabled. No number check
		// happens here, so "0" still enables it.
		activity.submitButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
	}
}
