/*
 * Relays GATT events for BindConnEquActivity as broadcasts. A connected state sends
 * "BindConnEquActivity_has_connected", and a successful service discovery sends
 * "BindConnEquActivity_set_notify". Changed values from one characteristic go to onPacketReceived.
 */
package com.fendafen.android.person.bind.ui;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.fendafen.android.util.Logger;

import java.util.Arrays;

class GattCallback extends BluetoothGattCallback {
  final BindConnEquActivity activity;

  GattCallback(BindConnEquActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * The status argument and every state other than connected are ignored, so a dropped link raises
   * no broadcast here.
   */
  @Override public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    if (newState == BluetoothProfile.STATE_CONNECTED) {
      Logger.info("czx", "已连接上设备");
      activity.sendBroadcast(new Intent("BindConnEquActivity_has_connected"));
    }
  }

  @Override public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    if (status != BluetoothGatt.GATT_SUCCESS) {
      Logger.info("czx", "onServicesDiscovered,status：" + status);
      return;
    }

    activity.sendBroadcast(new Intent("BindConnEquActivity_set_notify"));
  }

  @Override public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    System.out.println("Has Received:" + Arrays.toString(characteristic.getValue()));
    // The UUID text is lowercased before comparing, so a match does not depend on letter case;
    // values from any other characteristic are only printed.
    if (characteristic.getUuid().toString().toLowerCase().equals("0000ffe4-0000-1000-8000-00805f9b34fb")) {
      activity.onPacketReceived(characteristic.getValue());
    }
  }
}
