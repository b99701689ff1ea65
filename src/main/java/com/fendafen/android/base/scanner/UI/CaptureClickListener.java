/*
 * Starts a camera capture when the shutter is tapped and routes the resulting bitmap through
 * CaptureCallback.
 */
package com.fendafen.android.base.scanner.UI;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
    final ScanLicenseActivity activity;

    CaptureClickListener(ScanLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Outside take-picture mode, flash and autofocus are paused for the capture;
        // LicenseRecognizeCallback.onFinish turns them back on.
        if (!activity.takePictureMode) {
            activity.cameraView.stopFlash();
            activity.cameraView.setAutoFocus(false);
        }
        // Stays disabled until LicenseRecognizeCallback.onFinish re-enables it, so repeated taps
        // cannot start overlapping captures.
        activity.startButton.setEnabled(false);
        activity.cameraView.capture(new CaptureCallback(this));
    }
}
