/*
 * On a successful banner fetch, hands the list to the home fragment's banner adapter, sets the
 * pager's cycle size to the list length and schedules cycling with an argument of 3. A failure is
 * only logged at debug level.
 */
package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.model.Banner;
import com.fendafen.android.util.Logger;

import java.util.List;

class BannerCallback extends Callback<List<Banner>> {
    final HomeFragment fragment;
    BannerCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(List<Banner> bannerList, String message) {
        fragment.bannerAdapter.setBanners(bannerList);
        fragment.bannerPager.setCycleSize(bannerList.size());
        fragment.bannerPager.scheduleCycle(3L);
    }
    
    @Override
    public void onFailure(int errorCode, String message) {
        Logger.debug("czx", message);
    }
}
