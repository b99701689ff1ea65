/*
 * Handles the car lookup that InsuranceTakePhotoActivity starts when its cached car has no plate
 * number: a success writes the plate into the activity's report and a failure toasts the server
 * message.
 */
package com.fendafen.android.insurance.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.util.ToastUtils;

class CarInfoCallback extends Callback<CarInfo>{

	final InsuranceTakePhotoActivity activity;
	
	CarInfoCallback(InsuranceTakePhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(final CarInfo info, String json) {
		// The report write is posted to the activity's UI thread rather than done on the calling
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.report.setCarNo(info.getCarNo());
			}
		});
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		ToastUtils.showToast(activity.getApplicationContext(), errorMsg);
	}
	
}
