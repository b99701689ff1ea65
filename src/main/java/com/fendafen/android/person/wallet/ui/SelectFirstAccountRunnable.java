/*
 * Ticks the checkbox in the first pay account row of WithdrawActivity. It then stores the first
 * account from the list given by PayAccountsCallback as selectedAccount, which the withdraw submit
 * path needs.
 */
package com.fendafen.android.person.wallet.ui;

import android.view.View;
import android.widget.CheckBox;

import com.fendafen.android.R;
import com.fendafen.android.person.wallet.model.PayAccountInfo;

import java.util.List;

/**
 * Checks the first listed pay account and makes it the selected one.
 */
class SelectFirstAccountRunnable implements Runnable {
	final PayAccountsCallback callback;
	final List accounts;

	SelectFirstAccountRunnable(PayAccountsCallback payAccountsCallback, List accounts) {
		callback = payAccountsCallback;
		this.accounts = accounts;
	}

	@Override
	public void run() {
		View view = callback.activity.payAccountLayout.getChildAt(0);
		// With no child rows, nothing is selected and selectedAccount keeps its old value.
		// Otherwise row view 0 and list item 0 are taken to be the same account.
		if (view != null) {
			// Each row needs a view with id cb_check that is a CheckBox, or the cast or setChecked
			// fails.
			CheckBox check = (CheckBox) view.findViewById(R.id.cb_check);
			check.setChecked(true);
			callback.activity.selectedAccount = (PayAccountInfo) accounts.get(0);
		}
	}
}
