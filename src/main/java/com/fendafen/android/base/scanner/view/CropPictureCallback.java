/*
 * Crops a captured JPEG to the CameraView clip area, rotates and scales it, hands it to
 * photoCallback, then restarts the preview.
 */
package com.fendafen.android.base.scanner.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;

class CropPictureCallback implements Camera.PictureCallback {
    final CameraView cameraView;

    CropPictureCallback(CameraView cameraView)
    {
        this.cameraView = cameraView;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = null;
        Rect rect = cameraView.toPictureRect(cameraView.clipArea);
        Bitmap pictureBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // A picture smaller than the rectangle leaves bitmap null, and null is what the callback
        // receives.
        if (pictureBitmap.getWidth() >= rect.width()
                && pictureBitmap.getHeight() >= rect.height()) {
            Matrix m = new Matrix();
            m.postRotate(90);
            // After the 90 degree turn a 400x300 crop becomes 300x400, so a clipRatio of 600x800
            // scales both axes by 2.
            m.postScale((float)cameraView.clipRatio.width/rect.height(), (float)cameraView.clipRatio.height/rect.width());
            bitmap = Bitmap.createBitmap(pictureBitmap, rect.left, rect.top,
                    rect.width(), rect.height(), m, false);
        }

        if (cameraView.photoCallback != null) {
            cameraView.photoCallback.onBitmapReady(bitmap);
        }

        // Android stops the preview once a picture is taken, so it is restarted here for the next
        // shot.
        cameraView.camera.stopPreview();
        cameraView.camera.startPreview();
    }
}
