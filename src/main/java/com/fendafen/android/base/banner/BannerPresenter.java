/*
 * Builds the request body from the position and appType and posts it to the banner-list endpoint
 * through the app's shared API client. The reply goes to a new BannerLoader, which is given this
 * presenter and the caller's callback. Nothing is kept between calls.
 */
package com.fendafen.android.base.banner;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.model.Banner;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests the banners of one position; BannerLoader filters, orders and hands them to the
 * callback.
 */
class BannerPresenter {

    void loadBanners(String position, int appType, Callback<List<Banner>> callback) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("position", position);
        data.put("appType", appType);
        Application.getInstance().getApiClient().post(ServerConfig.getIntfUrl("/banner/getBannerList"),
                new Req<Map<String, Object>>(data), new BannerLoader(this, callback));
    }
}
