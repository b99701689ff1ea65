/*
 * Handles week page swipes: sets week to minus the position, updates the arrows, restarts paging
 * at page 0, clears any shown trips, requests the new week and refreshes the page's score.
 */
package com.fendafen.android.home.mileage.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class MileagePageListener implements OnPageChangeListener {
    final MileageActivity activity;

    MileagePageListener(MileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.emptyList.showLoading();
        activity.week = 0 - position;

        activity.updateWeekButtons(activity.week);

        activity.pageIndex = 0;
        // -1 keeps load-more off until the first reply for this week sets the real page count.
        activity.pageCount = -1;
        if (activity.mileageAdapter != null) {
            activity.counts = 0;
            activity.mileageList.clear();
            activity.mileageAdapter.setTotal(activity.counts);
            activity.mileageAdapter.notifyDataSetChanged();
        }

        activity.requestTracks(activity.week, activity.pageIndex);

        // Relies on statisticAdapter having been set by a statistics reply.
        activity.statisticAdapter.refreshScore(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
