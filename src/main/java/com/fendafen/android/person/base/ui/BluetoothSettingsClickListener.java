package com.fendafen.android.person.base.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog button that opens the system Bluetooth settings and then finishes the BLE fix activity.
 */
class BluetoothSettingsClickListener implements DialogInterface.OnClickListener {

    final EmergencyBLEFixActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivity(intent);
        // Finishing after the start means backing out of settings skips this screen.
        activity.finish();
    }

    BluetoothSettingsClickListener(EmergencyBLEFixActivity activity) {
        this.activity = activity;
    }
}
