/*
 * Receives GATT events for a BluetoothClass and passes them on. A connection triggers service
 * discovery, successful discovery is reported by broadcast, and notification bytes from the 0xffe4
 * characteristic go into the owner's chunk buffer.
 */
package com.fendafen.android.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.fendafen.android.util.Logger;

import java.util.Arrays;

class GattEventCallback extends BluetoothGattCallback {
	final BluetoothClass owner;
	
	GattEventCallback(BluetoothClass apiauto) {
		owner = apiauto;
	}
	
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		// After connecting, it waits 100 ms and then starts service discovery. Disconnection is
		// only logged, and the owner's connected flag is not cleared here.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			Logger.info("BluetoothClass", "Connected to GATT server.");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
				Logger.info("BluetoothClass","Attempting to start service discovery:"+
				gatt.discoverServices());

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			Logger.info("BluetoothClass", "Disconnected from GATT server.");
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		Logger.info("BluetoothClass", "Start discovered services...");
		// If discovery fails, no broadcast is sent, so notifications are never enabled and
		// onConnected is not called.
		if (status != BluetoothGatt.GATT_SUCCESS) {
			Logger.warn("BluetoothClass", "Gatt connection fail");
			return;
		}

		owner.sendAction(owner.serverDiscoveryAction);
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		Logger.debug("bluetooth","Has Received:"+Arrays.toString(characteristic.getValue()));
		// Compares in lowercase so the match does not depend on how the UUID string is cased;
		// other characteristics are logged only.
		if (characteristic.getUuid().toString().toLowerCase()
				.equals("0000ffe4-0000-1000-8000-00805f9b34fb")) {
			owner.onChunkReceived(characteristic.getValue());
		}
	}
}
