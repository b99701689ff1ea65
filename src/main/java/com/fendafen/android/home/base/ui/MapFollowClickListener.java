/*
 * Handles the two follow buttons on the map. The person button sets selectedPosition 0 and centers
 * on the stored person location. The car button checks login and binding, sets selectedPosition 1
 * and centers on the stored car location. Swapping the two icons shows which one is being
 * followed. With the network down, either button only shows a toast.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.R;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.base.model.CarLocation;
import com.fendafen.android.home.base.model.PersonLocation;
import com.fendafen.android.util.ToastUtils;

class MapFollowClickListener implements View.OnClickListener {
    final MapActivity activity;
    MapFollowClickListener(MapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (activity.app.isNetworkConnected()) {
            if (view.getId() == R.id.img_show_person_position) {
                PersonLocation pl = activity.app.getDataSource().getPersonLocation();
                if (pl != null) {
                    LatLng personLocation = new LatLng(pl.getLatitude(), pl.getLongitude());
                    activity.selectedPosition = 0;
                    activity.showPersonPositionButton.setImageResource(R.drawable.ic_state_follow);
                    activity.showCarPositionButton.setImageResource(R.drawable.ic_show_car_position);
                    HomeViewBinder.moveMapTo(activity.baiduMap, personLocation);
                } else {
                    ToastUtils.showToast(activity, "没有位置信息");
                }
            } else if (view.getId() == R.id.img_show_car_position) {
                if (!activity.app.checkLoggedIn()) {
                    ToastUtils.showToast(activity, "请先登录");
                } else if (!activity.app.hasBoundCar()){
                    ToastUtils.showToast(activity, "请先绑定车辆");
                } else {
                    // selectedPosition is set before the stored location is checked, so
                    // CarLocationCallback keeps centering on the car with each update even when
                    // nothing is stored yet.
                    activity.selectedPosition = 1;
                    activity.showCarPositionButton.setImageResource(R.drawable.ic_state_follow);
                    activity.showPersonPositionButton.setImageResource(R.drawable.ic_show_person_position);
                    CarLocation cl = activity.app.getDataSource().getCarLocation();
                    if (cl != null) {
                        // Latitude comes from posY1 and longitude from posX1, as in
                        // CarLocationCallback; a 0 in either skips the move.
                        LatLng carLocation = new LatLng(Double.parseDouble(cl.getPosY1()), Double.parseDouble(cl.getPosX1()));
                        if (carLocation.latitude != 0 && carLocation.longitude != 0) {
                            HomeViewBinder.moveMapTo(activity.baiduMap, carLocation);
                        }
                    } else {
                        // With no stored car location, isFirstFix makes the next
                        // CarLocationCallback update center the map.
                        activity.isFirstFix = true;
                    }
                }
            }
        } else {
            ToastUtils.showToast(activity.app, "网络已断开，请连接网络后再试");
        }
    }
}
