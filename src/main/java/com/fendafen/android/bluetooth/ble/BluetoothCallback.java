/*
 * Callback set that a BLE client supplies to pick its target device and receive state changes,
 * data and errors.
 */
package com.fendafen.android.bluetooth.ble;

import android.bluetooth.BluetoothDevice;

public interface BluetoothCallback {
	boolean isTargetDevice(BluetoothDevice device);
	void onEnabled();
	void onConnected();
	void onDataReceived(byte[] data);
	void onError(Throwable t, String errMsg);
}
