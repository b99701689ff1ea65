/*
 * Dialog button handler that only dismisses its own dialog; NaviClickListener attaches it as the
 * cancel button of its web-navigation prompt.
 */
package com.fendafen.android.home.base.helper;

import android.content.DialogInterface;

class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final NaviClickListener owner;

	DismissDialogListener(NaviClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
