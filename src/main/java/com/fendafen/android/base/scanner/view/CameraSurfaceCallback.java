/*
 * Ties the camera's lifetime to the CameraView surface. When the surface appears, it opens the
 * camera, sets the display rotation, preview target and sizes, starts the preview and sets
 * previewReady. When the surface goes away, it releases the camera and clears the shared field, so
 * the next surface creation opens the camera again. Failures are reported to the view's
 * ErrorCallback.
 */
package com.fendafen.android.base.scanner.view;

import android.hardware.Camera;
import android.view.SurfaceHolder;

class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraView cameraView;

    CameraSurfaceCallback(CameraView aCameraView) {
        cameraView = aCameraView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Setup is skipped if the view already holds a camera.
        if (cameraView.camera == null) {
            try {
                cameraView.camera = Camera.open();
                int cameraCount = Camera.getNumberOfCameras();
                Camera.CameraInfo info = new Camera.CameraInfo();
                int rotateBy = 0;
                // Uses the orientation of the last back-facing camera found; if there is none, the
                // rotation stays 0.
                for (int i = 0; i < cameraCount; i++) {
                    Camera.getCameraInfo(i, info);
                    if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        rotateBy = info.orientation;
                    }
                }
                cameraView.camera.setDisplayOrientation(rotateBy);
                // The preview target and the sizes must be in place before startPreview, because
                // the preview size is meant to be changed only while the preview is stopped.
                cameraView.camera.setPreviewDisplay(holder);
                cameraView.setUpCameraParameters(cameraView.camera);
                cameraView.camera.startPreview();
                cameraView.previewReady = true;
            } catch(Exception e) {
                // Any failure, including Camera.open on a busy or missing camera, leaves
                // previewReady false, so onDraw paints no overlay.
                e.printStackTrace();
                //camera is not available
                cameraView.previewReady = false;
                if (cameraView.cameraListener != null) {
                    cameraView.cameraListener.onError(e);
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(cameraView.camera != null) {
            cameraView.camera.release();
            cameraView.camera = null;
        }
    }
}
