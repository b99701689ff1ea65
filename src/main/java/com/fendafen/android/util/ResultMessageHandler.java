/*
 * The no-argument Handler constructor binds it to the looper of the thread that creates it, so
 * results are handled on that thread.
 */
package com.fendafen.android.util;

import android.os.Handler;
import android.os.Message;

/**
 * Hands FtpUtils results to its current DownloadCallback: what 0 carries the saved file's path,
 * what 1 the exception.
 */
class ResultMessageHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		// Read when the message is handled, so a callback replaced after posting still gets the
		// result. With none set the result is dropped, and other what values are ignored.
		DownloadCallback callback = FtpUtils.callback;
		if (callback == null) {
			return;
		}
		if (msg.what == 0) {
			callback.onSuccess((String) msg.obj);
		} else if (msg.what == 1) {
			callback.onFailure((Exception) msg.obj);
		}
	}
}
