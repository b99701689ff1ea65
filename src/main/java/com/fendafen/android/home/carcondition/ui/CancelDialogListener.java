/*
 * Dialog button listener whose onClick is empty. It holds a CarConditionActivity reference that it
 * never reads.
 */
package com.fendafen.android.home.carcondition.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final CarConditionActivity activity;

    CancelDialogListener(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
