/*
 * Reports a send failure; it has no id check, so it always clears lastCommandId, refreshes the
 * buttons, toasts the message for the send code formatted with the command label and hides the
 * loading dialog.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.util.CollectionUtils;
import com.fendafen.android.util.ToastUtils;

class CommandSendFailedRunnable implements Runnable {
	public void run() {
		// Clearing lastCommandId makes any later result for this send be ignored.
		outer.owner.lastCommandId = "-1";
		outer.owner.refreshButtons();
		String message = CarControlWindow.sendErrorMessages.get(code);
		// Codes without text, such as 404, use the -2 message.
		if (CollectionUtils.isEmpty(message))
			message = CarControlWindow.sendErrorMessages.get(-2);
		ToastUtils.showToast(outer.owner.context, 
				String.format(message, new Object[] { outer.owner.commandLabel }));
		outer.owner.loadingDialog.hide();
	}

	final int code;
	final CommandSendCallbackImpl outer;

	 CommandSendFailedRunnable(CommandSendCallbackImpl outerclass, int i) {
		outer = outerclass;
		code = i;
	}
}
