/*
 * Closes the scanning help screen when its close control is tapped.
 */
package com.fendafen.android.base.scanner.UI;

import android.view.View;

class HelperCloseListener implements View.OnClickListener {
    final ScanLicenseHelperActivity activity;

    HelperCloseListener(ScanLicenseHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
