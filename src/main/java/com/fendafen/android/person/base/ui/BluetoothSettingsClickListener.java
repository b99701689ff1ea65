package com.fendafen.android.person.base.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog button that opens the system Bluetooth settings and then finishes the activity reached
 * through owner.this$0.
 */
class BluetoothSettingsClickListener implements DialogInterface.OnClickListener {

    final EmergencyBLEFixActivity$2 owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        owner.this$0.startActivity(intent);
        // Finishing after the start means backing out of settings skips this screen.
        owner.this$0.finish();
    }

    BluetoothSettingsClickListener(EmergencyBLEFixActivity$2 outer) {
        owner = outer;
    }
}
