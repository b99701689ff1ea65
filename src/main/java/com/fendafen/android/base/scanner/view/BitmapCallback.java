/*
 * Receives the cropped camera Bitmap, which CropPictureCallback may pass as null.
 */
package com.fendafen.android.base.scanner.view;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapReady(Bitmap bitmap);
}
