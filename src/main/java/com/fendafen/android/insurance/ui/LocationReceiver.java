/*
 * Turns location callbacks into handler messages for InsuranceTakePhotoActivity: a GPS or network
 * fix is stored, sent as message 3, and stops the client; a null or other fix type sends message
 * 4.
 */
package com.fendafen.android.insurance.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {

	final InsuranceTakePhotoActivity activity;
	
	LocationReceiver(InsuranceTakePhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation loc) {
		if(loc == null) {
			activity.handler.sendEmptyMessage(4);
		} else {
			switch (loc.getLocType()) {
			case BDLocation.TypeGpsLocation:
			case BDLocation.TypeNetWorkLocation:
				// The fix is stored before message 3 is sent, so updateLocation reads the new
				// value.
				activity.location = loc;
				activity.handler.sendEmptyMessage(3);
				activity.locationClient.stop();
			break;
			default:
				activity.handler.sendEmptyMessage(4);
			break;
			}
		}
	}
	
}
