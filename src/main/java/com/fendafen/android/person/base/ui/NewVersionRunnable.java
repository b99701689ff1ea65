package com.fendafen.android.person.base.ui;

import android.view.View;

import com.umeng.update.UpdateResponse;

/**
 * Runs on the UI thread when the update check finds a new version: the about row shows it.
 */
class PersonFragment$1$1 implements Runnable {
	final UmengUpdateCallback callback;
	final UpdateResponse updateInfo;

	PersonFragment$1$1(UmengUpdateCallback callback, UpdateResponse updateInfo) {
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
