package com.fendafen.android.util;

import android.content.Context;
import android.widget.Toast;

final class ToastUtil$1 implements Runnable {
	final Context val$context;
	final CharSequence val$message;
	final int val$duration;

	ToastUtil$1(final Context context, final CharSequence message, final int duration) {
		val$context = context;
		this.val$message = message;
		this.val$duration = duration;
	}

	public void run() {
		// One shared Toast is reused, so a new call replaces the shown text instead of queueing
		// another; the application context avoids holding an activity.
		if (ToastUtil.toast == null) {
			ToastUtil.toast = Toast.makeText(this.val$context.getApplicationContext(), this.val$message, this.val$duration);
		}
		else {
			ToastUtil.toast.setText(this.val$message);
			ToastUtil.toast.setDuration(this.val$duration);
		}
		ToastUtil.toast.show();
	}
}
