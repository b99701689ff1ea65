/*
 * Gives the external-storage folder path under which parking photos are kept.
 */
package com.fendafen.android.util;

import android.os.Environment;

public interface ParkingPhotoConfig {
    public static final String parkingPhotoDir = Environment.getExternalStorageDirectory() + "/fendafen/camra/parkingphoto";
}
