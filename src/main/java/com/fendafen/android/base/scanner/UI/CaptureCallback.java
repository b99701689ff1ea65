/*
 * Receives the bitmap from a capture started by CaptureClickListener and hands it to the scanning
 * activity's saveClippedBitmap, reaching the activity through that listener.
 */
package com.fendafen.android.base.scanner.UI;

import android.graphics.Bitmap;

import com.fendafen.android.base.scanner.view.BitmapCallback;

class CaptureCallback implements BitmapCallback {
    final CaptureClickListener clickListener;

    CaptureCallback(CaptureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        clickListener.activity.saveClippedBitmap(bitmap);
    }
}
