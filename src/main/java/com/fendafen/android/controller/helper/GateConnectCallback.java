/*
 * Reports whether the two-stage gate connection succeeded or failed.
 */
package com.fendafen.android.controller.helper;

public interface GateConnectCallback {
	void onConnected();
	void onFailed();
}
