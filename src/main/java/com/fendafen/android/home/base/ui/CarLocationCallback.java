/*
 * Handles the car-location response for the map screen by parsing the longitude and latitude
 * strings. When both are nonzero it stores the location, places the car marker and may recenter
 * the map or plan a walking route. Otherwise, on the first fix only, it centers on the stored
 * person location. Error codes 1005 and 1008 also trigger a user check and refresh. The JSON is
 * parsed with Gson through a type token for Resp<CarLocation>.
 */
package com.fendafen.android.home.base.ui;

import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.base.model.CarLocation;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ToastUtils;
import com.google.gson.Gson;

final class CarLocationCallback extends JsonResponseHandler<CarLocation> {
    final MapActivity activity;
    CarLocationCallback(MapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(CarLocation carLocation, String message) {
        double latitude = 0;
        double longitude = 0;
        // Blank strings count as 0. If parsing throws, any value already parsed is kept: a bad
        // posY1 after a good posX1 leaves longitude set and latitude 0, which the zero test below
        // sends to the fallback branch.
        try {
            longitude = AppUtils.isEmptyString(carLocation.getPosX1()) ? 
                    0 : Double.parseDouble(carLocation.getPosX1());
            latitude = AppUtils.isEmptyString(carLocation.getPosY1()) ? 
                    0 : Double.parseDouble(carLocation.getPosY1());
        } catch (NumberFormatException nfe) {
            Logger.error("MapActivity", "经纬度数据格式不正确:data.getPosX1()=" + carLocation.getPosX1() + ",data.getPosY1()=" + carLocation.getPosY1());
        }
        
        // Zero in either coordinate, including one from a blank or unparsable string, counts as no
        // car position.
        if (longitude != 0 && latitude != 0) {
            activity.app.getDataSource().setCarLocation(carLocation);
            HomeViewBinder.placeCarMarker(activity.baiduMap, activity.carMarker, carLocation);
            
            LatLng carLatLng = new LatLng(latitude, longitude);
            
            // selectedPosition 1 is set when the car follow button is pressed, so every update
            // recenters on the car. Otherwise only the first fix recenters, and it then clears
            // isFirstFix.
            if (1 == activity.selectedPosition) {
                HomeViewBinder.moveMapTo(activity.baiduMap, carLatLng);
            } else if (activity.isFirstFix) {
                HomeViewBinder.moveMapTo(activity.baiduMap, carLatLng);
                activity.isFirstFix = false;
            }
            
            activity.lastLatLng = new LatLng(latitude, longitude);
            // In request mode 1 a walking route is planned from activity.carLatLng to the new
            // position; setting isVisible stops it repeating on later updates.
            if (1 == activity.requestMode &&
                (!activity.isVisible) && activity.carLatLng != null) {
                activity.mapHelper.planWalkingRoute(activity.carLatLng, activity.lastLatLng);
                activity.isVisible = true;
            }
        } else {
            Logger.debug("MapActivity", "经纬度数据为:data.getPosX1()=" + carLocation.getPosX1() + 
                    ",data.getPosY1()=" + carLocation.getPosY1());
            // With no car position, the first fix centers on the stored person location and clears
            // isFirstFix only then, so a later update can still center.
            if (activity.isFirstFix) {
                PersonLocation pl = activity.app.getDataSource().getPersonLocation();
                if (pl == null) {
                    Logger.debug("MapActivity", "Neither car position nor person position");
                } else {
                    LatLng personLatLng = new LatLng(pl.getLatitude(), pl.getLongitude());
                    HomeViewBinder.moveMapTo(activity.baiduMap, personLatLng);
                    activity.isFirstFix = false;
                }
            }
        }
    }
    
    @Override
    public void onError(int errorCode, String message) {
        // Codes 1005 and 1008 make the activity check the user and refresh before the message is
        // toasted; any other code only shows the message.
        if (1005 == errorCode || 1008 == errorCode) {
            activity.checkUserAndRefresh();
            ToastUtils.showToast(activity.app, message);
        } else {
            ToastUtils.showToast(activity.app, message);
        }
    }
    
    @Override
    public Resp<CarLocation> parseJson(String json) {
        // The subclass token keeps the generic Resp<CarLocation> type at runtime, so Gson can
        // build the nested object.
        return new Gson().fromJson(json, new CarLocationTypeToken(this).getType());
    }
}
