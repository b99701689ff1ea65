/*
 * Receives the camera's autofocus result when CameraView.capture runs with autofocus on, and shows
 * the success flag as a toast in the view's context.
 */
package com.fendafen.android.base.scanner.view;

import android.hardware.Camera;

import com.fendafen.android.util.ToastUtils;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraView cameraView;

    AutoFocusListener(CameraView aCameraView) {
        cameraView = aCameraView;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        ToastUtils.showToast(cameraView.getContext(), "onAutoFocus:" + success);
    }
}
