/*
 * Receives the presenter's results and errors for MileageActivity, chosen by action string, and
 * writes them directly into the activity's fields. A statistics result is reversed into the pager,
 * the trip list is cleared, and the first page for the current week is requested. A trip page is
 * applied only when its week equals activity.week, so replies for weeks the user has already left
 * are dropped. An accepted page advances pageIndex, stores the totals, updates that week's count
 * and appends the trips.
 */
package com.fendafen.android.home.mileage.ui;

import com.fendafen.android.home.mileage.adapter.MileageAdapter;
import com.fendafen.android.home.mileage.adapter.MileagePagerAdapter;
import com.fendafen.android.home.mileage.model.Mileage;
import com.fendafen.android.home.mileage.model.MileagePagination;
import com.fendafen.android.home.mileage.model.MileageStatisticsResponse;
import com.fendafen.android.home.mileage.request.TrackListView;
import com.fendafen.android.util.Logger;

import java.util.Collections;
import java.util.List;

final class MileageCallback implements TrackListView {
    final MileageActivity activity;

    MileageCallback(MileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void showData(String action, T result) {
        // A null result is sent to showError with code -1; for statistics this shows the "server
        // busy" message and resets the adapters.
        if (result == null) {
            showError(action, -1, "获取数据异常");
            Logger.error("MileageActivity", "result == null");
            return;
        }

        if ("actionGetWeeklyDriverTrack".equals(action)) {
            activity.emptyList.showEmpty();

            MileagePagination weeklyDriverTracks = (MileagePagination) result;
            if (weeklyDriverTracks.getWeek() == activity.week) {
                // request next page when user scroll down
                activity.pageIndex++;
                activity.pageCount = weeklyDriverTracks.getPageCounts();
                activity.counts = weeklyDriverTracks.getCounts();
                // Position -week in the reversed statistics is this week's page, so its displayed
                // count is updated here; statistics must already be loaded.
                activity.statistics.get(0 - weeklyDriverTracks.getWeek()).setCounts("" + activity.counts);

                List<Mileage> mileages = weeklyDriverTracks.getInxList();
                if (mileages != null) {
                    activity.mileageList.addAll(mileages);
                    // The first accepted page builds the adapter over the shared list, and later
                    // pages only update the total and refresh the list.
                    if (activity.mileageAdapter == null) {
                        activity.mileageAdapter = new MileageAdapter(activity, activity.mileageList, activity.counts);
                        activity.mileageAdapter.setMileages(activity.mileageList);
                        activity.listView.setAdapter(activity.mileageAdapter);
                    } else {
                        activity.mileageAdapter.setTotal(activity.counts);
                        activity.mileageAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if ("actionGetStatistics".endsWith(action)) {
            MileageStatisticsResponse response = (MileageStatisticsResponse) result;
            activity.statistics = response.getWeekStatistics();

            // Reversed in place, so pager position p matches week -p as used by the page listener
            // and by the count update above.
            Collections.reverse(activity.statistics);
            activity.statisticAdapter = new MileagePagerAdapter(activity, activity.statistics);
            activity.viewPager.setAdapter(activity.statisticAdapter);

            // Cleared before the first request so that trips from the earlier load are not mixed
            // in.
            activity.mileageList.clear();
            activity.updateWeekButtons(activity.week);
            activity.requestTracks(activity.week, activity.pageIndex);
        }
    }

    @Override
    public void showError(String action, int errCode, String response) {
        if ("actionGetWeeklyDriverTrack".equals(action)) {
            activity.emptyList.showEmpty();
            // Only when nothing has been counted yet and an adapter exists is the list emptied, so
            // a failed later page keeps the trips already shown.
            if (activity.counts == 0 && activity.mileageAdapter != null) {
                activity.counts = 0;
                activity.mileageList.clear();
                activity.mileageAdapter.setTotal(activity.counts);
                activity.mileageAdapter.notifyDataSetChanged();
            }
        } else if ("actionGetStatistics".endsWith(action)) {
            // Error code 0 gets the connection message, and any other code, including the -1 from
            // a null result, gets the server-busy message.
            if (errCode == 0) {
                activity.emptyList.showMessage("网络连接异常");
            } else {
                activity.emptyList.showMessage("服务器正忙，请稍后再试");
            }

            activity.resetAdapters();
        }
    }

    @Override
    public void hideProgress() {
        // Runs after each request, so the load-more footer and loading dialog are cleared
        // whichever reply arrived.
        activity.listView.onLoadMoreComplete();

        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.hide();
    }
}
