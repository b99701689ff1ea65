/*
 * Pull-to-refresh handler for the withdraw record list in which only pulling up does anything: it
 * loads the next page while fewer than totalPages pages have been loaded.
 */
package com.fendafen.android.person.wallet.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WithdrawRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final  WithdrawRecordActivity activity;

    WithdrawRecordRefreshListener(WithdrawRecordActivity withdrawrecordactivity) {
        super();
        activity = withdrawrecordactivity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshview) {
        // page counts the pages already loaded, as advanced by WithdrawRecordCallback; for
        // example, page 2 with totalPages 2 requests nothing.
        if (activity.page < activity.totalPages) {
            activity.loadWithdrawBills();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshview) {
    }
}
