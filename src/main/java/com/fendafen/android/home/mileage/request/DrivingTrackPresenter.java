/*
 * Requests the track of a single trip. loadDrivingTrack posts the guid, the driving index and the
 * accOnTime and accOffTime values to the getDrivingTrack endpoint through the application's API
 * client, and DrivingTrackCallback delivers the reply to this presenter's view.
 */
package com.fendafen.android.home.mileage.request;

import android.text.TextUtils;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.banner.BasePresenter;
import com.fendafen.android.base.banner.BaseView;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：获取某次出行的轨迹
 */
public class DrivingTrackPresenter extends BasePresenter {

    public DrivingTrackPresenter(BaseView view) {
        super(view);
    }

    public void loadDrivingTrack(Application application, String guid, String drivingIndex, String accOnTime, String accOffTime) {
        // A null or empty guid sends nothing, and the view then gets neither data nor an error.
        if (!TextUtils.isEmpty(guid)) {
            Map<String, String> data = new HashMap<>();
            data.put("guid", guid);
            data.put("drvinx", drivingIndex);
            data.put("accOnTime", accOnTime);
            data.put("accOffTime", accOffTime);
            Req<Map<String, String>> req = new Req<>(data);
            application.getApiClient().post(ServerConfig.getIntfUrl("/carDriving/getDrivingTrack"), req, new DrivingTrackCallback(this));
        }
    }
}
