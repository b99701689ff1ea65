package com.fendafen.android.controller.ui;

import com.fendafen.android.util.CollectionUtils;

class CarControlWindow$4$1 implements Runnable {
	public void run() {
		// Clearing pendingId makes any later result for this send be ignored.
		outer.window.pendingId = "-1";
		CarControlWindow.access$4100(outer.window, false);
		String message = (String) CarControlWindow.sendErrorMessages.get(val$code);
		// Codes without text, such as 404, use the -2 message.
		if (CollectionUtils.isEmpty(message))
			message = (String) CarControlWindow.sendErrorMessages.get(-2);
		outer.window.getToastHelper().showToast(
				String.format(message, new Object[] { outer.window.commandLabel }));
		outer.window.getLoadingDialog().hide();
	}

	final int val$code;
	final CommandSendCallback outer;

	 CarControlWindow$4$1(CommandSendCallback outerclass, int i) {
		outer = outerclass;
		val$code = i;
	}
}
