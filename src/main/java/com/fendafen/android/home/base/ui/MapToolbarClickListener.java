/*
 * Handles the map toolbar filters. It updates the selection first, and every other action needs a
 * stored person location. With one it plans a walking route to the car, or shows car parks or gas
 * stations near the person. Without one, a tap only updates the selection.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.R;
import com.fendafen.android.home.base.model.CarLocation;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.util.ToastUtils;

class MapToolbarClickListener implements View.OnClickListener {
    final MapActivity activity;
    MapToolbarClickListener(MapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.updateFilterSelection(view);
        PersonLocation pl = activity.app.getDataSource().getPersonLocation();
        if (pl != null) {
            LatLng personLocation = new LatLng(pl.getLatitude(), pl.getLongitude());
            if (view.getId() == R.id.img_find_car) {
                if (activity.app.hasBoundCar()) {
                    CarLocation cl = activity.app.getDataSource().getCarLocation();
                    if (cl != null) {
                        // Car coordinates are stored as strings, latitude in posY1 and longitude
                        // in posX1; a 0 in either means no route is planned and no message is
                        // shown.
                        LatLng carLocation = new LatLng(Double.parseDouble(cl.getPosY1()), Double.parseDouble(cl.getPosX1()));
                        if (carLocation.latitude != 0 && carLocation.longitude != 0) {
                            activity.mapHelper.planWalkingRoute(personLocation, carLocation);
                        }
                    }
                } else if (!activity.app.checkLoggedIn()) {
                    ToastUtils.showToast(activity.getApplicationContext(), "请登录并绑定车辆");
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), "请绑定车辆");
                }
            } else if (view.getId() == R.id.img_high_risk) {
                // no action for this button
            } else if (view.getId() == R.id.img_car_park) {
                activity.mapHelper.showCarPark(personLocation);
            } else if (view.getId() == R.id.img_gas_station) {
                activity.mapHelper.showGasStation(personLocation);
            }
        }
    }
}
