/*
 * Reports a failed command result: if the id is still the owner window's lastCommandId, it toasts
 * the message for errorCode formatted with the command label, then refreshes the buttons and hides
 * the loading dialog.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.util.ToastUtils;

import com.fendafen.android.util.CollectionUtils;

class CommandFailedRunnable implements Runnable {
	public void run() {
		// Uses the same stale-id check as success, and a null id is also ignored.
		if (id != null && id.equals(outer.owner.outer.owner.lastCommandId)) {
			String message = CarControlWindow.errorMessages
					.get(errorCode);
			// Error codes without text fall back to the errorCode message. Code 4 gets its
			// own driving message.
			if (CollectionUtils.isEmpty(message))
				message = CarControlWindow.errorMessages
						.get(CarControlWindow.errorCode);
			ToastUtils.showToast(outer.owner.outer.owner.context, 
					String.format(message, new Object[] { outer.owner.outer.owner.commandLabel }));
			outer.owner.outer.owner.refreshButtons();
			outer.owner.outer.owner.loadingDialog.hide();
		}
	}

	final String id;
	final int errorCode;
	final CommandSendListener outer;

	 /**
	  * The id and code are captured now; the id is compared with lastCommandId only when the task
	  * runs.
	  */
	 CommandFailedRunnable(CommandSendListener outerobj, String s, int i) {
		outer = outerobj;
		id = s;
		errorCode = i;
	}
}
