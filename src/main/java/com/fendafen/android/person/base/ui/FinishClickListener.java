package com.fendafen.android.person.base.ui;

import android.content.DialogInterface;

/**
 * Dialog button that only finishes the activity reached through owner.this$0.
 */
class FinishClickListener implements DialogInterface.OnClickListener {

    final EmergencyBLEFixActivity$2 owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.this$0.finish();
    }

    FinishClickListener(EmergencyBLEFixActivity$2 finish) {
        owner = finish;
    }
}
