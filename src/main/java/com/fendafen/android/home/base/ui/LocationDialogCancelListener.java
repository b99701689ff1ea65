/*
 * Cancel button of the map screen's GPS dialog: saves the dialog's enabled flag for MapActivity as
 * the inverse of its checkbox, so a checked box turns the dialog off.
 */
package com.fendafen.android.home.base.ui;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener {

    final MapActivity activity;

    LocationDialogCancelListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settings.setDialogEnabled(MapActivity.class.getSimpleName(), !activity.gpsDialog.getCheckBox().isChecked());
    }

}
