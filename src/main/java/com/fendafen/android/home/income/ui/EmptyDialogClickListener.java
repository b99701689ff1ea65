/*
 * Dialog button listener that holds an IncomeActivity reference; its onClick runs no code of its
 * own.
 */
package com.fendafen.android.home.income.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final IncomeActivity activity;

	EmptyDialogClickListener(IncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
