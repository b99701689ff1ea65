/*
 * Dialog button listener bound to a LoginActivity. Its onClick has an empty body, so pressing the
 * button runs no code of its own.
 */
package com.fendafen.android.person.account.ui;

import android.content.DialogInterface;

class LoginDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	final LoginActivity activity;

	LoginDialogClickListener(LoginActivity loginactivity) {
		super();
		activity = loginactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
