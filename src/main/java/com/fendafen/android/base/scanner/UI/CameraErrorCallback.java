/*
 * Reports a camera failure by showing a toast that asks the user to enable camera permission, then
 * closes the scanning activity, so it never stays open without a working camera.
 */
package com.fendafen.android.base.scanner.UI;

import com.fendafen.android.base.scanner.view.ErrorCallback;
import com.fendafen.android.util.ToastUtils;

class CameraErrorCallback implements ErrorCallback {
    final ScanLicenseActivity activity;

    CameraErrorCallback(ScanLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        ToastUtils.showToast(activity.getApplicationContext(), "打开相机失败，请确保已开启相机权限");
        activity.finish();
    }
}
