/*
 * Handles the Cancel button of the trip-delete confirmation dialog in MileageDetailActivity; its
 * click does nothing, so no delete request is sent.
 */
package com.fendafen.android.home.mileage.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final MileageDetailActivity activity;

    CancelDeleteListener(MileageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
