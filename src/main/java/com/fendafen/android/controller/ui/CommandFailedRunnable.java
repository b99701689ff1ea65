package com.fendafen.android.controller.ui;

import com.fendafen.android.util.ToastUtils;

import com.fendafen.android.util.CollectionUtils;

class CarControlWindow$3$2$2 implements Runnable {
	public void run() {
		// Uses the same stale-id check as success, and a null id is also ignored.
		if (val$id != null && val$id.equals(outer.owner.outer.owner.lastCommandId)) {
			String message = (String) CarControlWindow.errorMessages
					.get(val$errorCode);
			// Error codes without text fall back to the errorCode message. Code 4 gets its
			// own driving message.
			if (CollectionUtils.isEmpty(message))
				message = (String) CarControlWindow.errorMessages
						.get(CarControlWindow.errorCode);
			ToastUtils.showToast(outer.owner.outer.owner.context, 
					String.format(message, new Object[] { outer.owner.outer.owner.commandLabel }));
			outer.owner.outer.owner.refreshButtons();
			outer.owner.outer.owner.loadingDialog.hide();
		}
	}

	final String val$id;
	final int val$errorCode;
	final CommandSendListener outer;

	 CarControlWindow$3$2$2(CommandSendListener outerobj, String s, int i) {
		outer = outerobj;
		val$id = s;
		val$errorCode = i;
	}
}
