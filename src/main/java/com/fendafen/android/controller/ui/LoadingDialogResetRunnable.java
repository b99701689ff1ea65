/*
 * Task that resets the loading dialog of the callback's owner window; it holds no other state.
 */
package com.fendafen.android.controller.ui;

class LoadingDialogResetRunnable implements Runnable {
	/**
	 * Resets the loading dialog of the listener's window.
	 */
	public void run() {
		outer.owner.loadingDialog.reset();
	}

	final CommandCallback outer;

	 LoadingDialogResetRunnable(CommandCallback outerClass) {
		outer = outerClass;
	}
}
