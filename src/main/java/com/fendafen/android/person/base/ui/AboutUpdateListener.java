/*
 * Relays the update-check status to AboutActivity's handler: status 0 posts message 1 and stores
 * the reported version in currentVersion, while statuses 1, 2 and 3 all post message 2 and any
 * other status posts nothing.
 */
package com.fendafen.android.person.base.ui;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AboutUpdateListener implements UmengUpdateListener {
	final AboutActivity activity;

	AboutUpdateListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0:
			activity.handler.sendEmptyMessage(1);
			activity.currentVersion = updateInfo.version;
			break;
		case 1:
			activity.handler.sendEmptyMessage(2);
			break;
		case 2:
			activity.handler.sendEmptyMessage(2);
			break;
		case 3:
			activity.handler.sendEmptyMessage(2);
			break;
		}
	}
}
