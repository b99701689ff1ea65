/*
 * Location result for the home fragment: success posts message 1 to the main handler and failure
 * posts message 2. Either way the location client is stopped after this one result.
 */
package com.fendafen.android.home.base.ui;

import com.baidu.location.BDLocation;
import com.fendafen.android.base.Callback;

class LocationCallback extends Callback<BDLocation> {
    final HomeFragment fragment;
    LocationCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFailure(int errorCode, String message) {
        fragment.mainHandler.sendEmptyMessage(2);
        fragment.locationClient.stop();
    }
    @Override
    public void onSuccess(BDLocation bdLocation, String message) {
        // The location is stored before message 1 is posted, so it is already set when MainHandler
        // calls locateCity(true).
        fragment.location = bdLocation;
        fragment.mainHandler.sendEmptyMessage(1);
        fragment.locationClient.stop();
    }
}
