/*
 * Drives the send-code button's countdown through the shared countdownSeconds field of the
 * listener's activity. It reposts itself on the button until the count reaches zero.
 */
package com.fendafen.android.person.wallet.ui;

import com.fendafen.android.R;

/**
 * Counts down once per second until the auth code may be sent again.
 */
class CountdownRunnable implements Runnable {
	final SendCodeListener listener;

	CountdownRunnable(SendCodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The count is decremented before the check. A start value of 60 shows 59s on the first
		// run and re-enables the button on the 60th run.
		listener.activity.countdownSeconds--;
		if (listener.activity.countdownSeconds > 0) {
			listener.activity.sendAuthCodeButton.setText(listener.activity.countdownSeconds + "s后重新发送");
			listener.activity.sendAuthCodeButton.postDelayed(this, 1000);
		} else {
			listener.activity.sendAuthCodeButton.setEnabled(true);
			listener.activity.sendAuthCodeButton.setText(listener.activity.getResources().getText(R.string.send_authcode));
		}
	}
}
