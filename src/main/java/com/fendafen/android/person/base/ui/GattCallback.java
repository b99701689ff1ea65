/*
 * GATT event handler for EmergencyBLEFixActivity's BLE connection. On connect it waits briefly and
 * starts service discovery. A successful discovery is announced by a local broadcast on
 * serverDiscoveryAction. A disconnect cancels the activity's timeout and posts
 * DisconnectedRunnable to its handler. Notifications from one fixed characteristic are passed to
 * onPacketReceived.
 */
package com.fendafen.android.person.base.ui;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.fendafen.android.util.Logger;

import java.util.Arrays;

class GattCallback extends BluetoothGattCallback {

    final EmergencyBLEFixActivity activity;

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The values 2 and 0 match BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED. Other
        // states, such as connecting, are ignored.
        if (newState == 2) {
            Log.i("BLEFIX", "Connected to GATT server.");
            try {
                // The 100 ms pause blocks this callback thread before discoverServices. An
                // interrupt is only printed, and discovery still starts.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i("BLEFIX", (new StringBuilder()).append("Attempting to start service discovery:").append(gatt.discoverServices()
            ).toString());
        } else if (newState == 0) {
            Log.i("BLEFIX", "Disconnected from GATT server.");
            // Removing timeoutRunnable first stops the timeout path from also running once the
            // disconnect is handled.
            activity.handler.removeCallbacks(activity.timeoutRunnable);
            activity.handler.post(new EmergencyBLEFixActivity.DisconnectedRunnable(this));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothgatt, int status) {
        Log.i("BLEFIX", "Start discovered services...");
        // A failed discovery is only logged, and no broadcast is sent.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.w("BLEFIX", "Gatt connection fail");
            return;
        } else {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(activity.serverDiscoveryAction));
            return;
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Logger.debug("bluetooth", (new StringBuilder()).append("Has Received:").append(Arrays.toString(characteristic.getValue())).toString());
        // The UUID string is lower-cased before comparison, so upper-case forms still match.
        // Notifications from other characteristics are only logged.
        if (characteristic.getUuid().toString().toLowerCase().equals("0000ffe4-0000-1000-8000-00805f9b34fb")) {
            activity.onPacketReceived(characteristic.getValue());
        }
    }

    GattCallback(EmergencyBLEFixActivity activity) {
        this.activity = activity;
    }
}
