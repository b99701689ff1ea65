/*
 * Task that resets the window's loading dialog through the callback's owner and does nothing else.
 */
package com.fendafen.android.controller.ui;

class DialogResetRunnable implements Runnable {
	 DialogResetRunnable(CommandCallback outerClass) {
		outer = outerClass;
	}

	/**
	 * Resets the window's loading dialog, reached through the listener.
	 */
	public void run() {
		outer.owner.loadingDialog.reset();
	}

	final CommandCallback outer;
}
