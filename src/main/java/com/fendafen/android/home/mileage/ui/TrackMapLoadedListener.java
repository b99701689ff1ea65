/*
 * Redraws the fragment's stored track when the Baidu map finishes loading; while no snapshots have
 * been shown, it does nothing.
 */
package com.fendafen.android.home.mileage.ui;

import com.baidu.mapapi.map.BaiduMap;

class TrackMapLoadedListener implements BaiduMap.OnMapLoadedCallback {

    final MileageTrackMapFragment fragment;

    TrackMapLoadedListener(MileageTrackMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        if (fragment.points != null) {
            fragment.drawTrack(fragment.points);
        }
    }
}
