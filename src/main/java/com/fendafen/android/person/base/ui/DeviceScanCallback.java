/*
 * BLE scan listener for EmergencyBLEFixActivity that looks for the device whose name, trimmed,
 * equals the name in the activity's equBTInfo. On a match it stores the device, cancels the
 * delayed scan stop, stops scanning and announces the hit with a local broadcast on hasScanAction.
 * Every scan result is logged.
 */
package com.fendafen.android.person.base.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

class DeviceScanCallback
        implements BluetoothAdapter.LeScanCallback {

    final EmergencyBLEFixActivity activity;

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String deviceName = device.getName();
        Log.w("BLEFIX", (new StringBuilder())
                .append("mac:").append(device.getAddress())
                .append(",name:").append(deviceName)
                .append(",uuids:").append(device.getUuids()).toString());
        // equBTInfo must already be set, which EquBTCallback does before starting the scan. A
        // device with a null name never matches.
        if (deviceName != null && deviceName.trim().equals(activity.equBTInfo.getBtname())) {
            Log.w("BLEFIX", "device  matched");
            activity.bluetoothDevice = device;
            // Removing delayCancelScan before stopping keeps the timeout from running after a
            // successful match.
            activity.handler.removeCallbacks(activity.delayCancelScan);
            activity.bluetoothAdapter.stopLeScan(this);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(activity.hasScanAction));
        } else {
            Log.w("BLEFIX", "device not matched");
        }
    }

    DeviceScanCallback(EmergencyBLEFixActivity activity) {
        this.activity = activity;
    }
}
