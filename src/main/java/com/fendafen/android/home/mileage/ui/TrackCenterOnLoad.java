/*
 * Handles map load for a drive, and holds the drive's snapshot for the fallback view.
 */
package com.fendafen.android.home.mileage.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.fendafen.android.home.mileage.model.MileageSnapshot;

/**
 * Map loaded for a drive: draws the track if it has arrived, otherwise centres on the drive's
 * end (or start) point until it does.
 */
class TrackCenterOnLoad implements BaiduMap.OnMapLoadedCallback {

    final MileageMapFragment fragment;

    private MileageSnapshot snapshot;

    TrackCenterOnLoad(MileageMapFragment fragment, MileageSnapshot snapshot) {
        this.fragment = fragment;
        this.snapshot = snapshot;
    }

    @Override
    public void onMapLoaded() {
        fragment.mapReady = true;
        // If the track arrived before the map, it is drawn now; otherwise the map shows the
        // snapshot point.
        if (fragment.dataReady) {
            fragment.drawTrack(fragment.trackPoints);
        } else {
            fragment.moveToSnapshot(snapshot);
        }
    }
}
