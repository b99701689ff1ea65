/*
 * Settings button of the GPS dialog: saves the same enabled flag as the cancel button, the inverse
 * of the checkbox. It then opens the system location settings for a result under request code 153,
 * so MapActivity hears back when the user returns.
 */
package com.fendafen.android.home.base.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    
    final MapActivity activity;
    
    LocationSettingsDialogListener(MapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settings.setDialogEnabled(MapActivity.class.getSimpleName(), !activity.gpsDialog.getCheckBox().isChecked());
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 153);
    }
}
