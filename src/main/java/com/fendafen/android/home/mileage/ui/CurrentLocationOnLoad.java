/*
 * Handles map load when there is no drive to show. It marks the fragment's map as ready, centres
 * it on the last known location and then starts locating.
 */
package com.fendafen.android.home.mileage.ui;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Map loaded without a drive: centres on the last known location and starts locating.
 */
class CurrentLocationOnLoad implements BaiduMap.OnMapLoadedCallback {

    final MileageMapFragment fragment;

    CurrentLocationOnLoad(MileageMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        // Set first, because LocationCallback moves the map only while mapReady is true.
        fragment.mapReady = true;
        fragment.centerOnCurrentLocation();
        fragment.startLocation();
    }
}
