package com.fendafen.android.util;

import android.content.Context;
import android.widget.Toast;

final class ToastUtil$2 implements Runnable {
	final Context val$context;
	final int val$message;
	final int val$duration;

	ToastUtil$2(final Context context, final int message, final int duration) {
		val$context = context;
		this.val$message = message;
		this.val$duration = duration;
	}

	/**
	 * Same reuse as the text variant; here message is a string resource id, resolved by makeText
	 * or setText.
	 */
	public void run() {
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
