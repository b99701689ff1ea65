/*
 * On a location fix, stops the location client, removes the pending locateTimeout runnable from
 * the main handler, then re-enables the locate label and sets both its text and tag to the city
 * name. Failures are ignored.
 */
package com.fendafen.android.person.base.ui;

import com.baidu.location.BDLocation;
import com.fendafen.android.base.Callback;

class LocationCallback extends Callback<BDLocation> {

	final SelectCtiyActivity activity;
	
	LocationCallback(SelectCtiyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BDLocation data, String message) {
		
		activity.locationClient.stop();
		SelectCtiyActivity.mainHandler.removeCallbacks(activity.locateTimeout);
		activity.locateText.setEnabled(true);
		activity.locateText.setText(data.getCity());
		activity.locateText.setTag(data.getCity());
		
	}

	@Override
	public void onFailure(int errorCode, String string) {
		
	}

}
