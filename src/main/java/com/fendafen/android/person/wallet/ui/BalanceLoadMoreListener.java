/*
 * Load-more handler for BalanceActivity's list that requests the next page of bills unless the
 * current page is already the last one.
 */
package com.fendafen.android.person.wallet.ui;

import com.costum.android.widget.LoadMoreListView.OnLoadMoreListener;

class BalanceLoadMoreListener implements OnLoadMoreListener {

    final BalanceActivity activity;

    BalanceLoadMoreListener(BalanceActivity balanceactivity) {
        super();
        activity = balanceactivity;
    }

    @Override
    public void onLoadMore() {
        // Example: with pageSize 3, page 1 loads page 2, while page 2 gives 3 >= 3 and only ends
        // the load-more state.
        if (activity.page + 1 >= activity.pageSize) {
            activity.listView.onLoadMoreComplete();
            return;
        } else {
            // Pre-increment advances the stored page before the request is made.
            activity.loadBills(++activity.page);
        }
    }
}
