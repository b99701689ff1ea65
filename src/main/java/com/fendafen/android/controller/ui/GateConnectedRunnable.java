/*
 * Starts command work once the gate connects; the listener is registered before the command list
 * loads, so results of any command sent afterwards reach it.
 */
package com.fendafen.android.controller.ui;

class GateConnectedRunnable implements Runnable {
	final CommandCallback outer;

	GateConnectedRunnable(CommandCallback outerClass) {
		outer = outerClass;
	}

	/**
	 * The gate is connected: listens for command results, then loads the command list that
	 * enables the buttons.
	 */
	public void run() {
		outer.owner.carControlHelper.addMsgListener(new CommandSendListener(this));
		outer.owner.carControlHelper.loadControlItems(new CommandListCallback(this));
	}
}
