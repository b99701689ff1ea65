/*
 * Shows a toast whose text comes from a string resource id, sharing ToastUtil.toast with
 * TextToastRunnable. ToastUtil always runs it on the main thread, so the shared field is touched
 * there.
 */
package com.fendafen.android.util;

import android.content.Context;
import android.widget.Toast;

final class ResourceToastRunnable implements Runnable {
	final Context context;
	/**
	 * A resource id, not text. An id that names no string makes makeText or setText throw.
	 */
	final int message;
	final int duration;

	ResourceToastRunnable(final Context context, final int message, final int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	/**
	 * Same reuse as the text variant; here message is a string resource id, resolved by makeText
	 * or setText.
	 */
	public void run() {
		if (ToastUtil.toast == null) {
			ToastUtil.toast = Toast.makeText(this.context.getApplicationContext(), this.message, this.duration);
		}
		else {
			ToastUtil.toast.setText(this.message);
			ToastUtil.toast.setDuration(this.duration);
		}
		ToastUtil.toast.show();
	}
}
