package com.fendafen.android.controller.ui;

class CarControlWindow$3$3 implements Runnable {
	/**
	 * Resets the loading dialog of the listener's window.
	 */
	public void run() {
		outer.owner.loadingDialog.reset();
	}

	final CommandCallback outer;

	 CarControlWindow$3$3(CommandCallback outerClass) {
		outer = outerClass;
	}
}
