/*
 * Reports a successful command result: only when the id equals the owner window's lastCommandId
 * does it toast the command label with a fixed suffix, refresh the buttons and hide the loading
 * dialog.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.util.ToastUtils;

class CommandSucceededRunnable implements Runnable {
	public void run() {
		// A result for any id other than pendingId is ignored, so a stale reply cannot report
		// success.
		if (id.equals(outer.owner.outer.owner.lastCommandId)) {
			ToastUtils.showToast(outer.owner.outer.owner.context, (new StringBuilder()).append(outer.owner.outer.owner.commandLabel)
					.append("成功").toString());
			outer.owner.outer.owner.refreshButtons();
			outer.owner.outer.owner.loadingDialog.hide();
		}
	}

	final String id;
	final CommandSendListener outer;

	 CommandSucceededRunnable(CommandSendListener outerobj, String s) {
		outer = outerobj;
		id = s;
	}
}
