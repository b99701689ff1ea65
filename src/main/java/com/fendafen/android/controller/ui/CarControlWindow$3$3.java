package com.fendafen.android.controller.ui;

class CarControlWindow$3$3 implements Runnable {
	/**
	 * Resets the loading dialog of the listener's window.
	 */
	public void run() {
		outer.window.getLoadingDialog().reset();
	}

	final CommandResultListener outer;

	 CarControlWindow$3$3(CommandResultListener outerClass) {
		outer = outerClass;
	}
}
