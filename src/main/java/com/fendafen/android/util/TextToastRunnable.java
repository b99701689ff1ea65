/*
 * Shows a toast with the given text, reusing ToastUtil.toast the same way ResourceToastRunnable
 * does; ToastUtil runs it on the main thread.
 */
package com.fendafen.android.util;

import android.content.Context;
import android.widget.Toast;

final class TextToastRunnable implements Runnable {
	final Context context;
	final CharSequence message;
	final int duration;

	TextToastRunnable(final Context context, final CharSequence message, final int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	public void run() {
		// One shared Toast is reused, so a new call replaces the shown text instead of queueing
		// another; the application context avoids holding an activity.
		if (ToastUtil.toast == null) {
			// Only the first call's context is used. Later calls, from any context, just change
			// the text and duration of the existing toast.
			ToastUtil.toast = Toast.makeText(this.context.getApplicationContext(), this.message, this.duration);
		}
		else {
			ToastUtil.toast.setText(this.message);
			ToastUtil.toast.setDuration(this.duration);
		}
		ToastUtil.toast.show();
	}
}
