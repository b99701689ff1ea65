/*
 * Runs on a worker thread: uploads the report's photos, then posts the report to the claim save
 * endpoint, sending the response to the given handler.
 */
package com.fendafen.android.insurance.ui;

import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.util.ServerConfig;
import com.loopj.android.http.ResponseHandlerInterface;

class SaveClaimTask implements Runnable {
	final InsuranceConfirmActivity activity;
	final ResponseHandlerInterface responseHandler;

	SaveClaimTask(InsuranceConfirmActivity activity,
			ResponseHandlerInterface responseHandler) {
		this.activity = activity;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		// Must run first so the posted report carries server paths; if the uploader could not
		// connect, the report is still posted, with its local paths.
		this.activity.uploadPhotos();
		this.activity.apiClient.post(ServerConfig
				.getIntfUrl("/insClaimNotification/save"),
				new Req(this.activity.report), this.responseHandler);
	}
}
