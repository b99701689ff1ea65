/*
 * Issues the two weekly requests. loadWeeklyTracks posts guid, week and page to
 * getDrivingListByWeek, and loadWeekStatistics posts guid and usually week to getStatisticsOfWeek.
 * Each request is answered through its own callback, which reports back to this presenter's view.
 */
package com.fendafen.android.home.mileage.request;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.banner.BasePresenter;
import com.fendafen.android.base.banner.BaseView;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：查询记录列表 及 某周的统计数据显示
 */
public class WeeklyTrackPresenter extends BasePresenter {

    private Application application;

    public WeeklyTrackPresenter(Application application, BaseView view) {
        super(view);
        this.application = application;
    }

    /**
     * Numbers are sent as decimal strings: week 3 with page 2 gives the map values "3" and "2".
     */
    public void loadWeeklyTracks(String guid, int week, int page) {
        Map<String, String> data = new HashMap<>();
        data.put("guid", guid);
        data.put("week", week + "");
        data.put("page", page + "");
        Req<Map<String, String>> req = new Req<>(data);
        application.getApiClient().post(ServerConfig.getIntfUrl("/carDriving/getDrivingListByWeek"), req, new WeeklyTrackCallback(this, week));
    }

    public void loadWeekStatistics(String guid, int week) {
        Map<String, String> data = new HashMap<>();
        data.put("guid", guid);
        // Week 11 sends only the guid; week 4, for example, sends the guid and "4".
        if (11 != week) {
            data.put("week", week + "");
        }
        Req<Map<String, String>> req = new Req<>(data);
        application.getApiClient().post(ServerConfig.getIntfUrl("/carDriving/getStatisticsOfWeek"), req, new StatisticsCallback(this));
    }
}
