/*
 * Dragging the map ends follow mode: each move event sets selectedPosition to -1, so
 * CarLocationCallback stops recentering on the car until a follow button is pressed again.
 */
package com.fendafen.android.home.base.ui;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class MapTouchListener implements BaiduMap.OnMapTouchListener {
    final MapActivity activity;
    MapTouchListener(MapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                activity.selectedPosition = -1;
                break;
        }
    }
}
