/*
 * Holds one map position and whether its GPS fix was valid, the flag drawTrack uses to split
 * segments.
 */
package com.fendafen.android.home.mileage.ui;

import com.baidu.mapapi.model.LatLng;

class TrackPoint {
    LatLng position;
    boolean gpsValid;

    TrackPoint(LatLng position, boolean gpsValid) {
        this.position = position;
        this.gpsValid = gpsValid;
    }
}
