/*
 * Dispatches InsuranceTakePhotoActivity's message codes: 1 builds the pager, 2 records a taken
 * photo, 3 and 4 show location success or failure; unknown codes are ignored.
 */
package com.fendafen.android.insurance.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;

public class TakePhotoHandler extends ActivityHandler<InsuranceTakePhotoActivity>{

	public TakePhotoHandler(InsuranceTakePhotoActivity activity) {
		super(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.setupPager();
			break;
		case 2:
			activity.onPhotoTaken();
			break;
		case 3:
			activity.updateLocation(true);
			break;
		case 4:
			activity.updateLocation(false);
			break;
		default:
			break;
		}
	}
	
}
