/*
 * Handles each location fix from the Baidu location client for MapActivity, reading and writing
 * the activity's fields directly. A usable fix is stored in the app data source, drawn on the map
 * and used as the route start point. An unusable fix falls back to redrawing the stored location.
 * The activity's autoRefresh flag limits city selection and that fallback to the first non-null
 * fix after the flag is set, because every such callback clears it.
 */
package com.fendafen.android.home.base.ui;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.person.base.model.City;

/**
 * 地图定位返回
 */

public class MapLocationListener implements BDLocationListener{

    final MapActivity activity;

    public MapLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        PersonLocation newPersonLocation = new PersonLocation();
        newPersonLocation.setLatitude(location.getLatitude());
        newPersonLocation.setLongitude(location.getLongitude());
        newPersonLocation.setRadius(location.getRadius());
        newPersonLocation.setDirection(location.getDirection());

        LatLng newLatLng = new LatLng(location.getLatitude(),
                location.getLongitude());
        // A fix counts as unusable if either coordinate is exactly 0 or no city name came back. In
        // that case nothing new is stored, and the earlier location is redrawn only when both a
        // city and an earlier location are on record.
        if (newLatLng.latitude == 0 || newLatLng.longitude == 0 || TextUtils.isEmpty(location.getCity())) {
            if (activity.autoRefresh) {
                City city = activity.app.getDataSource().getCity();
                PersonLocation oldPersonLocation = activity.app.getDataSource().getPersonLocation();
                if (city != null && oldPersonLocation != null) {
                    HomeViewBinder.showPersonLocation(activity.baiduMap, oldPersonLocation);
                }
            }
        } else {
            savePersonLocation(newPersonLocation);
            if (activity.autoRefresh) {
                saveCityLocation(location);
            }
            // Set before planWalkingRoute, which takes it as the start point.
            activity.carLatLng = newLatLng;

            // In request mode 1 the route is planned only once. isVisible turns true only after
            // planning, so if lastLatLng is still null the next fix tries again.
            if (1 == activity.requestMode) {
                if (!activity.isVisible) {//多次返回经纬度，但仅进行一次路线的规划
                    if(activity.lastLatLng != null)
                    {
                        activity.mapHelper.planWalkingRoute(activity.carLatLng, activity.lastLatLng);//绘制路线图
                        activity.isVisible=true;
                    }

                }
            }
        }
        // Cleared after every non-null fix, valid or not, so city selection and the fallback
        // redraw happen at most once per refresh.
        activity.autoRefresh = false;
    }

    /**
     * Selects the city named in the fix in the data source and centres the map on the fix.
     */
    private void saveCityLocation(BDLocation location){
        String city = location.getCity();
        activity.app.getDataSource().selectCityByName(city);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        HomeViewBinder.moveMapTo(activity.baiduMap, latLng);
    }

    /**
     * Stores the fix as the person's location and draws it. The map only moves there when the
     * selected position is 0.
     */
    private void savePersonLocation(PersonLocation newPersonLocation) {
        //把百度返回的经纬度保存起来
        activity.app.getDataSource().setPersonLocation(newPersonLocation);
        HomeViewBinder.showPersonLocation(activity.baiduMap, newPersonLocation);
        //刷新当前页面
        if(activity.selectedPosition == 0) {
            LatLng latLng = new LatLng(newPersonLocation.getLatitude(), newPersonLocation.getLongitude());
            HomeViewBinder.moveMapTo(activity.baiduMap, latLng);
        }
    }
}
