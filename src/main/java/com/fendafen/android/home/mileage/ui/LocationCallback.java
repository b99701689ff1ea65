/*
 * Receives device location results for MileageMapFragment and works directly on its
 * package-private location client, mapReady flag and map fields. Failures are ignored, and
 * locating carries on.
 */
package com.fendafen.android.home.mileage.ui;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.base.Callback;
import com.fendafen.android.home.base.helper.HomeViewBinder;

/**
 * Device location for MileageMapFragment: the first usable fix stops locating and centres the
 * map on it.
 */
class LocationCallback extends Callback<BDLocation> {

    final MileageMapFragment fragment;

    LocationCallback(MileageMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BDLocation location, String msg) {
        // A null result, or a zero latitude or longitude, counts as no position; it is dropped and
        // locating keeps running.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            // Locating stops on the first usable position even if the map has not loaded yet, and
            // in that case the map is not moved for it.
            fragment.mLocationClient.stop();
            if (fragment.mapReady) {
                HomeViewBinder.moveMapTo(fragment.mapSDK, new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {

    }
}
