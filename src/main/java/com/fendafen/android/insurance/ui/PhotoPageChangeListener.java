/*
 * Keeps InsuranceTakePhotoActivity's current slot and target file name in step with the pager;
 * only page selection is handled.
 */
package com.fendafen.android.insurance.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.fendafen.android.insurance.helper.InsuranceResHelper;

class PhotoPageChangeListener implements OnPageChangeListener {

	final InsuranceTakePhotoActivity activity;
	
	PhotoPageChangeListener(InsuranceTakePhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Pager positions are 0-based and slots 1-based, e.g. position 0 selects slot 1 and its
		// file name.
		activity.currentPage = position + 1;
		activity.photoPath = InsuranceResHelper.getSinglePicName(activity.insuranceType, activity.currentPage);
	}
	
}
