/*
 * Holds a run of consecutive track points drawn as one polyline, in one colour when valid and
 * another when not.
 */
package com.fendafen.android.home.mileage.ui;

import java.util.ArrayList;

class TrackSegment {
    ArrayList<TrackPoint> points;
    boolean valid;

    TrackSegment(ArrayList<TrackPoint> points, boolean valid) {
        this.points = points;
        this.valid = valid;
    }
}
