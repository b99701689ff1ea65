/*
 * Handles a location fix on the violation-city picker: stops the client, removes the locateTimeout
 * runnable, re-enables the locate label and sets its text and tag to the city, the String tag that
 * LocatedCityClickListener reads. Failures are ignored.
 */
package com.fendafen.android.person.base.ui;

import com.baidu.location.BDLocation;
import com.fendafen.android.base.Callback;

class ViolationLocationCallback extends Callback<BDLocation> {

	final SelectViolationCityActivity activity;
	
	ViolationLocationCallback(SelectViolationCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BDLocation data, String message) {
		
		activity.locationClient.stop();
		SelectViolationCityActivity.mainHandler.removeCallbacks(activity.locateTimeout);
		activity.locateText.setEnabled(true);
		activity.locateText.setText(data.getCity());
		activity.locateText.setTag(data.getCity());
		
	}

	@Override
	public void onFailure(int errorCode, String string) {
		
	}

}
