/*
 * Failure path of the gate connection: it only hides the loading dialog, registering no listener
 * and loading no commands.
 */
package com.fendafen.android.controller.ui;

class GateFailedRunnable implements Runnable {
	final CommandCallback outer;

	GateFailedRunnable(CommandCallback outerClass) {
		outer = outerClass;
	}

	/**
	 * The gate could not be reached: the command buttons stay disabled and the dialog closes.
	 */
	public void run() {
		outer.owner.loadingDialog.hide();
	}
}
