package com.fendafen.android.person.coupon.ui;

import com.costum.android.widget.LoadMoreListView;

/**
 * Requests the next page only while more pages remain.
 */
class CouponLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final CouponActivity activity;

    CouponLoadMoreListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // With 3 total pages, pages 1 and 2 are requested and then it stops. pageIndex advances
        // when the request is sent, before any response, and CouponPageCallback steps it back if
        // the request fails.
        if (activity.totalPages > 0 && (activity.pageIndex + 1) < activity.totalPages) {
            activity.loadPage(activity.currentStatus, ++activity.pageIndex);
        } else {
            activity.listView.onLoadMoreComplete();
        }
    }
}
