/*
 * Runs after a successful field update: it returns the submitted text to the caller as the "value"
 * extra with RESULT_OK, then closes the editing screen, reading the text that submitInput stored
 * on the callback's activity.
 */
package com.fendafen.android.person.account.ui;

import android.app.Activity;
import android.content.Intent;

class SetResultAndFinishRunnable implements Runnable {
	final BaseInfoModifyCallback callback;

	SetResultAndFinishRunnable(BaseInfoModifyCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.putExtra("value", callback.activity.inputText);
		callback.activity.setResult(Activity.RESULT_OK, intent);
		callback.activity.finishWithAnimation();
	}
}
