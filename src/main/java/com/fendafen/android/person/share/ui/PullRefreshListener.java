/*
 * Turns a pull from the list's end into the next invitation history request; pulling down does
 * nothing, and ShareActivity enables only PULL_FROM_END.
 */
package com.fendafen.android.person.share.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ShareActivity activity;

    PullRefreshListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the same check as InvitationListCallback.onFinish, so a pull after the last page
        // starts no request.
        if (activity.currentPage < activity.totalPages)
            activity.loadInvitationHistory();
    }

}
