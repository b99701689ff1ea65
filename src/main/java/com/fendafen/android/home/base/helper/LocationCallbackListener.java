/*
 * Adapts Baidu location updates to the app's Callback: only GPS and network fixes are passed to
 * onSuccess, while a null location or any other result type reaches onFailure with code 0 and no
 * message.
 */
package com.fendafen.android.home.base.helper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fendafen.android.base.Callback;

final class LocationCallbackListener implements BDLocationListener {
	final Callback callback;

	LocationCallbackListener(Callback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			callback.onFailure(0, null);
			return;
		}
		switch (location.getLocType()) {
			case BDLocation.TypeGpsLocation:
			case BDLocation.TypeNetWorkLocation: {
				callback.onSuccess(location, null);
				break;
			}
			default: {
				callback.onFailure(0, null);
				break;
			}
		}
	}
}
