/*
 * Decides, when the list reaches its end, whether PointActivity should request another page. With
 * totalPages 3 and currentPage 2, 2 + 1 >= 3 ends loading; with currentPage 1 it requests page 2.
 */
package com.fendafen.android.person.point.ui;

import com.costum.android.widget.LoadMoreListView.OnLoadMoreListener;

class PointLoadMoreListener implements OnLoadMoreListener {

	final PointActivity activity;

	PointLoadMoreListener(PointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.currentPage + 1 >= activity.totalPages) {
			activity.listView.onLoadMoreComplete();
		} else {
			activity.loadPointDetails(activity.currentPage + 1);
		}

	}

}
