/*
 * Relays the result of a submit request to CollisionSettingWindow: success posts a
 * SubmitSentRunnable carrying the tag, failure posts a SubmitFailedRunnable carrying the error
 * code, both through the window's runOnUiThread.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.base.Callback;

class CollisionSettingCallback extends Callback<String> {
	final CollisionSettingWindow window;
	
	
	CollisionSettingCallback(CollisionSettingWindow window) {
		this.window = window;
	}


	@Override
	public void onSuccess(String tag, String data) {
		// Keeps the ack token so SettingResultCallback can match the result.
		window.runOnUiThread(new SubmitSentRunnable(this, tag));
		
		
	}

	@Override
	public void onFailure(final int code, String msg) {
		// Only the error code reaches the runnable; msg is not passed on.
		window.runOnUiThread(new SubmitFailedRunnable(this, code));
		
	}

}
