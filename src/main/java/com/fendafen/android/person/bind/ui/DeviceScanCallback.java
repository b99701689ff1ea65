/*
 * Handles each BLE scan result for BindConnEquActivity. When the device name matches the product
 * code through BindHelper.matchesRobotName, it cancels the scan timeout, stores the device, sends
 * ProgressHandler the 1002 start command, stops the scan and broadcasts
 * "BindConnEquActivity_has_matched". Every result, matching or not, has its scan record logged in
 * hex along with what BindHelper.parseBindCode reads from it.
 */
package com.fendafen.android.person.bind.ui;

import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.fendafen.android.person.bind.helper.BindHelper;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.Logger;

class DeviceScanCallback implements LeScanCallback {

  final BindConnEquActivity activity;

  DeviceScanCallback(BindConnEquActivity activity) {
    this.activity = activity;
  }

  @Override public void onLeScan(BluetoothDevice device, int rssi, byte[] bs) {
    Logger.info("czx", "开始扫描");
    Logger.info("czx", "device.getName()" + device.getName());
    if (BindHelper.matchesRobotName(device.getName(), activity.bindData.getProductCode())) {
      if (activity.pendingTask != null) {
        // 取消扫描超时任务
        BindConnEquActivity.mainHandler.removeCallbacks(activity.pendingTask);
      }

      activity.currentStep = BindStep.STEPSCAN;
      // arg1 1 with arg2 1002 and a non-null obj makes ProgressHandler resume ticking only if no
      // tick is already queued.
      activity.handler.obtainMessage(1, 1, 1002,
          "搜索到对应设备").sendToTarget();
      Logger.info("czx", "搜索到对应设备");
      activity.bluetoothDevice = device;

      activity.bluetoothAdapter.stopLeScan(this);
      activity.sendBroadcast(new Intent("BindConnEquActivity_has_matched"));
    }

    Logger.info("czx",
        "ScanRecord:" + ByteUtils.bytesToHexUpper(bs));
    Logger.info(
        "czx",
        "GUID:"
            + BindHelper
            .parseBindCode(bs));
  }
}
