/*
 * Dialog button listener that finishes EmergencyBLEFixActivity. The which argument is ignored, so
 * any button wired to it closes the screen.
 */
package com.fendafen.android.person.base.ui;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final EmergencyBLEFixActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    FinishOnClickListener(EmergencyBLEFixActivity activity) {
        this.activity = activity;
    }
}
