/*
 * Handles the Confirm button of the trip-delete confirmation dialog; a click calls
 * MileageDetailActivity.deleteTrip, which sends the delete request for the trip being shown.
 */
package com.fendafen.android.home.mileage.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MileageDetailActivity activity;

    DeleteConfirmListener(MileageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.deleteTrip();
    }
}
