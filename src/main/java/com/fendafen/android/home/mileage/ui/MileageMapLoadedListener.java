/*
 * Draws the activity's route once the Baidu map finishes loading, but only if its points are
 * already set.
 */
package com.fendafen.android.home.mileage.ui;

import com.baidu.mapapi.map.BaiduMap;

class MileageMapLoadedListener implements BaiduMap.OnMapLoadedCallback {

    final MileageMapActivity activity;

    MileageMapLoadedListener(MileageMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        if (activity.points != null) {
            activity.drawRoute(activity.points);
        }
    }
}
