package com.fendafen.android.controller.ui;

class CarControlWindow$3$1 implements Runnable {
	 CarControlWindow$3$1(CommandCallback outerClass) {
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
