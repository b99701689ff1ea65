package com.fendafen.android.controller.ui;

import com.fendafen.android.util.CollectionUtils;

class CarControlWindow$3$2$2 implements Runnable {
	public void run() {
		// Uses the same stale-id check as success, and a null id is also ignored.
		if (val$id != null && val$id.equals(outer.listener.window.pendingId)) {
			String message = (String) CarControlWindow.runErrorMessages
					.get(val$errorCode);
			// Error codes without text fall back to the defaultErrorCode message. Code 4 gets its
			// own driving message.
			if (CollectionUtils.isEmpty(message))
				message = (String) CarControlWindow.runErrorMessages
						.get(CarControlWindow.defaultErrorCode);
			outer.listener.window.getToastHelper().showToast(
					String.format(message, new Object[] { outer.listener.window.commandLabel }));
			CarControlWindow.access$4100(outer.listener.window, false);
			outer.listener.window.getLoadingDialog().hide();
		}
	}

	final String val$id;
	final int val$errorCode;
	final CommandResultHandler outer;

	 CarControlWindow$3$2$2(CommandResultHandler outerobj, String s, int i) {
		outer = outerobj;
		val$id = s;
		val$errorCode = i;
	}
}
