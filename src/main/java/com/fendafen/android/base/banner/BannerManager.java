/*
 * Gives app code one shared way to load a banner position. The lazily created singleton forwards
 * every request to its single BannerPresenter. getInstance is synchronized, so concurrent first
 * calls still create only one instance.
 */
package com.fendafen.android.base.banner;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.model.Banner;

import java.util.List;

/**
 * Entry point of the banner positions ("App_Main_Banner", "App_Ins_Banner"). appType 1 is the
 * Android app.
 */
public class BannerManager {
    private static BannerManager instance;

    private final BannerPresenter presenter = new BannerPresenter();

    private BannerManager() {
    }

    public static synchronized BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    public void loadBanners(String position, int appType, Callback<List<Banner>> callback) {
        presenter.loadBanners(position, appType, callback);
    }
}
