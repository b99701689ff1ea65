/*
 * Forwards the outcome of MessageManager's status-update request to the caller's callback; a null
 * callback is allowed, and then every event is dropped.
 */
package com.fendafen.android.home.base.message;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.util.GsonProvider;

import org.apache.http.Header;

class MessageStatusCallback extends JsonResponseHandler<String> {
	final MessageManager manager;
	final Callback listener;

	MessageStatusCallback(MessageManager manager, Callback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String msg, String msgCont) {
		if (listener != null) {
			listener.onSuccess(msg, msgCont);
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (listener != null) {
			listener.onFailure(errorCode, errorMsg);
		}
	}

	@Override
	public void handleFailure(int code, Header ah[], Throwable throwable, String s) {
		if (listener != null) {
			// Code 0 is reported as a network connection failure and any other code as a busy
			// server; the response body is not passed on.
			if (code == 0) {
				listener.onFailure(code, "网络连接异常");
			} else {
				listener.onFailure(code, "服务器正忙，请稍后再试");
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (listener != null) {
			listener.onFinish();
		}
	}

	@Override
	public Resp<String> parseJson(String json) {
		return GsonProvider.getGson().fromJson(json, new MessageStatusTypeToken(this).getType());
	}
}
