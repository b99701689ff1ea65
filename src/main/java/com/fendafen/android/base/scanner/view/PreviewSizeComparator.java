/*
 * Applies the same ordering to the preview size list: height descending, width ignored, ties
 * equal. CameraView uses it alongside PictureSizeComparator so that both lists run tallest first.
 */
package com.fendafen.android.base.scanner.view;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator {
    final CameraView cameraView;

    PreviewSizeComparator(CameraView aCameraView) {
        cameraView = aCameraView;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSizes((Camera.Size) o1, (Camera.Size) o2);
    }

    public int compareSizes(Camera.Size s1, Camera.Size s2) {
        return s1.height > s2.height ? -1 : (s1.height < s2.height ? 1 : 0);
    }
}
