/*
 * Click handler for the save button of BaseInfoModifyActivity. It only starts the activity's
 * validator, and the validator's listener decides what happens next.
 */
package com.fendafen.android.person.account.ui;

import android.view.View;

class BaseInfoSaveClickListener implements android.view.View.OnClickListener {
	final BaseInfoModifyActivity activity;

	BaseInfoSaveClickListener(BaseInfoModifyActivity baseinfomodifyactivity) {
		super();
		activity = baseinfomodifyactivity;
	}

	@Override
	public void onClick(View view) {
		activity.validator.validate();
	}
}
