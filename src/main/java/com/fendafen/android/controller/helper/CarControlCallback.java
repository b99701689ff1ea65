/*
 * Receives the outcome of a sent car control command, identified by token.
 */
package com.fendafen.android.controller.helper;

public interface CarControlCallback {
	void onSuccess(String token);
	void onError(int code, String token);
}
