package com.fendafen.android.person.base.ui;

import android.content.DialogInterface;

/**
 * Dialog button that only finishes the BLE fix activity.
 */
class FinishClickListener implements DialogInterface.OnClickListener {

    final EmergencyBLEFixActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    FinishClickListener(EmergencyBLEFixActivity activity) {
        this.activity = activity;
    }
}
