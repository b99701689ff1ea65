/*
 * Zoom-in button: animates the map one level in from its current zoom, and does nothing once the
 * zoom has reached the map's maximum.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomInClickListener implements View.OnClickListener {
    final MapActivity activity;
    ZoomInClickListener(MapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        //放大1级
        float zoomlevel = activity.baiduMap.getMapStatus().zoom;
        if (zoomlevel < activity.baiduMap.getMaxZoomLevel()) {
            // The new level is the current one plus 1; e.g. 12.0 becomes 13.0.
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomlevel+1);
            activity.baiduMap.animateMapStatus(msu);
        }
        
    }
}
