/*
 * Reacts to the result of saving basic info from BaseInfoModifyActivity. Success posts
 * SetResultAndFinishRunnable to the activity's UI thread, and failure runs no code at all.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;

class BaseInfoModifyCallback extends Callback<String> {
	final BaseInfoModifyActivity activity;

	BaseInfoModifyCallback(BaseInfoModifyActivity baseinfomodifyactivity) {
		super();
		activity = baseinfomodifyactivity;
	}

	@Override
	public void onFailure(int i, String s) {
	}

	@Override
	public void onSuccess(String s, String s1) {
		activity.runOnUiThread(new SetResultAndFinishRunnable(this));
	}
}
