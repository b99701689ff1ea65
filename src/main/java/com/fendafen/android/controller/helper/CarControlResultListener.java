/*
 * Receives a control command's final result message: its token and code.
 */
package com.fendafen.android.controller.helper;

public interface CarControlResultListener {
	void onSuccess(String web_token, int code);

	void onFailure(String http_token, int errorCode);
}
