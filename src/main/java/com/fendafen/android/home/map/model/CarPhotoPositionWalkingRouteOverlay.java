/*
 * Walking route overlay that draws the car-photo icon at the route's end point, with everything
 * else inherited from WalkingRouteOverlay.
 */
package com.fendafen.android.home.map.model;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.fendafen.android.R;

public class CarPhotoPositionWalkingRouteOverlay extends WalkingRouteOverlay {

    /**
     * 构造函数
     *
     * @param baiduMap 该WalkingRouteOvelray引用的 BaiduMap
     */
    public CarPhotoPositionWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Builds a new descriptor from the drawable on each call.
     */
    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_photo);
    }

}
