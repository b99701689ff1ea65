package com.fendafen.android.controller.ui;

class CarControlWindow$3$2$1 implements Runnable {
	public void run() {
		// A result for any id other than pendingId is ignored, so a stale reply cannot report
		// success.
		if (val$id.equals(outer.listener.window.pendingId)) {
			outer.listener.window.getToastHelper().showToast((new StringBuilder()).append(outer.listener.window.commandLabel)
					.append("成功").toString());
			CarControlWindow.access$4100(outer.listener.window, false);
			outer.listener.window.getLoadingDialog().hide();
		}
	}

	final String val$id;
	final CommandResultHandler outer;

	 CarControlWindow$3$2$1(CommandResultHandler outerobj, String s) {
		outer = outerobj;
		val$id = s;
	}
}
