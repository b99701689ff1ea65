/*
 * Zoom-out button: animates the map one level out from its current zoom, and does nothing once the
 * zoom is at or below the map's minimum.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomOutClickListener implements View.OnClickListener {
        final MapActivity activity;
        ZoomOutClickListener(MapActivity activity) {
                this.activity = activity;
        }
        @Override
        public void onClick(View view) {
                float zoomlevel = activity.baiduMap.getMapStatus().zoom;
                
                if (zoomlevel > activity.baiduMap.getMinZoomLevel()) {
                	//缩小一级
                	MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomlevel-1);
                	// The new level is the current one minus 1; e.g. 5.0 becomes 4.0, and the
                	// animation runs from the current view.
                	activity.baiduMap.animateMapStatus(msu);
                }
                
        }
}
