/*
 * Handles map load when there are arguments but no drive, and writes the fragment's
 * package-private flags directly.
 */
package com.fendafen.android.home.mileage.ui;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Map loaded with arguments but no drive: the map keeps its default centre; a track that is
 * already in is drawn.
 */
class DefaultCenterOnLoad implements BaiduMap.OnMapLoadedCallback {

    final MileageMapFragment fragment;

    DefaultCenterOnLoad(MileageMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        fragment.mapReady = true;
        // Draws fragment.trackPoints only when dataReady is already true; otherwise nothing is
        // drawn here.
        if (fragment.dataReady) {
            fragment.drawTrack(fragment.trackPoints);
        }
    }
}
