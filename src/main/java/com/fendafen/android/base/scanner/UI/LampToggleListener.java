/*
 * Toggles the camera lamp, using the button's activated state as the record of whether the lamp is
 * currently on.
 */
package com.fendafen.android.base.scanner.UI;

import android.view.View;

class LampToggleListener implements View.OnClickListener {
    final ScanLicenseActivity activity;

    LampToggleListener(ScanLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Button state and lamp are flipped together here, so the button keeps showing the lamp's
        // real state.
        if (activity.lampButton.isActivated()) {
            activity.lampButton.setActivated(false);
            activity.cameraView.setLamp(false);
        } else {
            activity.lampButton.setActivated(true);
            activity.cameraView.setLamp(true);
        }
    }
}
