/*
 * Puts the found version number into the owner's new-version text and makes that view visible. It
 * reads callback.owner when it runs and does nothing if that view or the update response is null.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;

import com.umeng.update.UpdateResponse;

/**
 * Runs on the UI thread when the update check finds a new version: the about row shows it.
 */
class NewVersionRunnable implements Runnable {
	final UmengUpdateCallback callback;
	final UpdateResponse updateInfo;

	NewVersionRunnable(UmengUpdateCallback callback, UpdateResponse updateInfo) {
		this.callback = callback;
		this.updateInfo = updateInfo;
	}

	@Override
	public void run() {
		if (callback.owner.newVersionText != null && updateInfo != null) {
			callback.owner.newVersionText.setText("发现新版本 " + updateInfo.version);
			callback.owner.newVersionText.setVisibility(View.VISIBLE);
		}
	}
}
