/*
 * Opens the scanning help screen and passes the scanner's take-picture mode flag along as
 * isTakePictureMode.
 */
package com.fendafen.android.base.scanner.UI;

import android.content.Intent;
import android.view.View;

class OpenHelperClickListener implements View.OnClickListener {
    final ScanLicenseActivity activity;

    OpenHelperClickListener(ScanLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent helpIntent = new Intent(activity.getApplicationContext(), ScanLicenseHelperActivity.class);
        helpIntent.putExtra("isTakePictureMode", activity.takePictureMode);
        activity.startActivity(helpIntent);
    }
}
