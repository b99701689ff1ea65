/*
 * Maps pull gestures on the message list to page loads.
 */
package com.fendafen.android.home.base.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener
		implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	final MessageListActivity activity;

	PullRefreshListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Pull-down restarts paging at page 0 with an unknown total and passes refresh=true, so
		// PageLoadCallback replaces the list instead of appending.
		activity.currentPage = 0;
		activity.totalPages = -1;
		activity.loadMessages(activity.editState, activity.currentPage, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Once every page is loaded, pull-up only ends the refresh indicator.
		if (activity.currentPage >= activity.totalPages && activity.totalPages != -1) {
			activity.listView.onRefreshComplete();
		} else {
			activity.loadMessages(activity.editState, activity.currentPage, false);
		}
	}

}
