package com.fendafen.android.controller.ui;

class CarControlWindow$5$2 implements Runnable {
	final CommandCallback outer;

	CarControlWindow$5$2(CommandCallback outerClass) {
		outer = outerClass;
	}

	/**
	 * The gate could not be reached: the command buttons stay disabled and the dialog closes.
	 */
	public void run() {
		outer.owner.loadingDialog.hide();
	}
}
