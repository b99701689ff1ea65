/*
 * Handles the outcome of a license recognition request for the scanning activity. A non-null
 * result is returned to the caller and the screen closes. A failure only shows its message.
 * onFinish puts the camera screen back into a state ready for another capture.
 */
package com.fendafen.android.base.scanner.UI;

import android.app.Activity;
import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.scanner.model.LicenseMsg;
import com.fendafen.android.util.ToastUtils;

class LicenseRecognizeCallback extends Callback<LicenseMsg> {
    final ScanLicenseActivity activity;

    LicenseRecognizeCallback(ScanLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LicenseMsg licenseMsg, String s) {
        // A null result falls through with no message and no result set, leaving the scanning
        // screen open.
        if (licenseMsg != null) {
            ToastUtils.showToast(activity.getApplication(), "识别成功");
            Intent intent = new Intent();
            intent.putExtra("licenseMsg", licenseMsg);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onFailure(int errorCode, String s) {
        ToastUtils.showToast(activity.getApplication(), s);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Undoes the flash and autofocus pause and the disabled shutter set up by
        // CaptureClickListener, then hides the loading dialog if it is showing.
        if (!activity.takePictureMode) {
            activity.cameraView.setAutoFocus(true);
            activity.cameraView.startFlash();
        }
        activity.startButton.setEnabled(true);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.hide();
        }
    }
}
