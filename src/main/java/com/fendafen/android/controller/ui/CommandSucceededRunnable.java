package com.fendafen.android.controller.ui;

import com.fendafen.android.util.ToastUtils;

class CarControlWindow$3$2$1 implements Runnable {
	public void run() {
		// A result for any id other than pendingId is ignored, so a stale reply cannot report
		// success.
		if (val$id.equals(outer.owner.outer.owner.lastCommandId)) {
			ToastUtils.showToast(outer.owner.outer.owner.context, (new StringBuilder()).append(outer.owner.outer.owner.commandLabel)
					.append("成功").toString());
			outer.owner.outer.owner.refreshButtons();
			outer.owner.outer.owner.loadingDialog.hide();
		}
	}

	final String val$id;
	final CommandSendListener outer;

	 CarControlWindow$3$2$1(CommandSendListener outerobj, String s) {
		outer = outerobj;
		val$id = s;
	}
}
