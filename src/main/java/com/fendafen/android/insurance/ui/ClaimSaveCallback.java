/*
 * Handles the claim-save response for InsuranceConfirmActivity: parseJson turns the body into a
 * Resp of String, onSuccess or onError reacts to it, and onFinish hides the activity's loading
 * dialog.
 */
package com.fendafen.android.insurance.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;
import com.google.gson.reflect.TypeToken;

/**
 * Result of /insClaimNotification/save: success tells the user and closes the confirm screen; an
 * error shows the server message and leaves the screen open so submit can be tried again.
 */
class ClaimSaveCallback extends JsonResponseHandler<String> {
	final InsuranceConfirmActivity activity;

	ClaimSaveCallback(InsuranceConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data, String msg) {
		ToastUtils.showToast(activity, "报案成功");
		activity.finishWithAnimation();
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtils.showToast(activity, msg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.getLoadingDialog().hide();
	}

	@Override
	public Resp<String> parseJson(String json) {
		// Gson needs the TypeToken to keep the generic Resp<String> type, which a plain class
		// literal would lose to erasure.
		return activity.app.getGson().fromJson(json, new TypeToken<Resp<String>>() {
		}.getType());
	}
}
