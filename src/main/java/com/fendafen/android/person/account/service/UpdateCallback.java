/*
 * Handles the response to the user-info update request. It shows a success toast or the server's
 * error message, then forwards the result to the caller's callback. Parsing uses the application's
 * shared Gson with a TypeToken subclass, so the generic Resp<String> type survives erasure.
 */
package com.fendafen.android.person.account.service;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.ToastUtils;
import com.google.gson.Gson;

class UpdateCallback extends JsonResponseHandler<String> {

	final UserInfoService owner;

	final Callback<String> callback;

	UpdateCallback(UserInfoService owner, Callback<String> callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String data, String msg) {
		ToastUtils.showToast(owner.context, "修改成功");
		callback.onSuccess(data, msg);
	}

	@Override
	public void onError(int statusCode, String msg) {
		ToastUtils.showToast(owner.context, msg);
		callback.onFailure(statusCode, msg);
	}

	@Override
	public Resp<String> parseJson(String json) {
		Gson gson = Application.getInstance().getGson();
		return gson.fromJson(json, new UpdateResponseType(this).getType());
	}
}
