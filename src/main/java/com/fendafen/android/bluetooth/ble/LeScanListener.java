/*
 * Scan callback that lets the client's isTargetDevice pick a device and then hands it to
 * BluetoothClass for connection.
 */
package com.fendafen.android.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.fendafen.android.util.Logger;

class LeScanListener implements BluetoothAdapter.LeScanCallback {
	final BluetoothClass owner;

	LeScanListener(BluetoothClass apiauto) {
		owner = apiauto;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		Logger.warn("BluetoothClass", "mac:" + device.getAddress() + ",name:"
				+ device.getName());
		// The first matching device stops the scan, is stored, and is connected through the
		// hasScanAction broadcast. Later matches can still arrive until the scan has actually
		// stopped.
		if (owner.callback.isTargetDevice(device)) {
			owner.scanning = false;
			owner.device = device;
			owner.handler.removeCallbacks(owner.stopScanTask);
			owner.adapter.stopLeScan(this);

			owner.sendAction(owner.hasScanAction);

		} else {
			Logger.warn("BluetoothClass", "device not matched");
		}
	}
}
