/*
 * Reacts to Bluetooth adapter state broadcasts for BindConnEquActivity. Every state is logged, and
 * only STATE_ON enables the activity's connect button. A broadcast without the state extra reads
 * as -1 and is only logged.
 */
package com.fendafen.android.person.bind.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendafen.android.util.Logger;

class BluetoothStateReceiver extends BroadcastReceiver {
  final BindConnEquActivity activity;

  BluetoothStateReceiver(BindConnEquActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void onReceive(Context arg0, Intent intent) {
    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
    if (BluetoothAdapter.STATE_TURNING_ON == state) {
      Logger.info("czx", "正在开启蓝牙");
    } else if (BluetoothAdapter.STATE_ON == state) {
      Logger.info("czx", "蓝牙已成功开启");
      activity.connectButton.setEnabled(true);
    } else {
      Logger.info("czx", "蓝牙开启的state：" + state);
    }
  }
}
