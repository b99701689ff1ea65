/*
 * Listener passed as the close-button handler of StatisticActivity's unbound-car dialog; it stores
 * the activity, and its click handler has no body.
 */
package com.fendafen.android.home.statistic.ui;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final StatisticActivity activity;

    CloseDialogListener(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
