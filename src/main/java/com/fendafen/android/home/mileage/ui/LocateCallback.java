/*
 * Receives device location fixes for the track map fragment and acts only on the first one with
 * nonzero latitude and longitude. That fix stops the fragment's location client and is drawn as a
 * single end marker. A zero in either coordinate counts as no fix, and failures are ignored.
 */
package com.fendafen.android.home.mileage.ui;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.base.Callback;

import java.util.ArrayList;

class LocateCallback extends Callback<BDLocation> {

    final MileageTrackMapFragment fragment;

    LocateCallback(MileageTrackMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BDLocation location, String msg) {
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            // Stopping here makes the lookup one-shot. The drawn point is not stored in
            // fragment.points, so the map-loaded listener will not redraw it.
            fragment.locationClient.stop();
            ArrayList<TrackPoint> points = new ArrayList<>();
            TrackPoint p = new TrackPoint(new LatLng(location.getLatitude(), location.getLongitude()), true);
            points.add(p);
            fragment.drawTrack(points);
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {

    }
}
