/*
 * Loads the next page of the current week's trips when the list reaches its end, as long as pages
 * remain.
 */
package com.fendafen.android.home.mileage.ui;

import com.costum.android.widget.LoadMoreListView.OnLoadMoreListener;

// load more tracks when reaching the end of the list view
class MileageLoadMoreListener implements OnLoadMoreListener {
    final MileageActivity activity;

    MileageLoadMoreListener(MileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // pageCount is 0 before the first reply and -1 after a week change, so both stop paging;
        // pageIndex 2 with pageCount 2 also stops and just closes the footer.
        if (0 < activity.pageCount && activity.pageIndex < activity.pageCount) {
            activity.requestTracks(activity.week, activity.pageIndex);
        } else {
            activity.listView.onLoadMoreComplete();
        }
    }
}
