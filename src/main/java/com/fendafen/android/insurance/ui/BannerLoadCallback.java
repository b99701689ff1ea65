/*
 * Receives a banner load result for the insurance home tab: on success it fills the tab's pager
 * adapter and starts the pager's automatic cycling, on failure it only logs the message.
 */
package com.fendafen.android.insurance.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.model.Banner;
import com.fendafen.android.util.Logger;

import java.util.List;

class BannerLoadCallback extends Callback<List<Banner>>{

	final InsuranceHomeFragment homeFragment;

	BannerLoadCallback(InsuranceHomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onSuccess(List<Banner> banners, String extra) {
		homeFragment.bannerAdapter.setBanners(banners);
		// Cycle length follows the number of banners received, so the pager cycles over exactly
		// the loaded list.
		homeFragment.bannerPager.setCycleSize(banners.size());
		homeFragment.bannerPager.scheduleCycle(3L);
	}

	@Override
	public void onFailure(int errorId, String errMsg) {
		Logger.debug("dev", errMsg);
	}
	
}
