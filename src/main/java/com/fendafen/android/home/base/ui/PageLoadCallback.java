package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.model.PushMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Applies one loaded page of messages to the activity and sets pull-to-refresh modes from the
 * paging state.
 */
class PageLoadCallback
		extends Callback<PageResponse<PushMessage>>
{

	final boolean refresh;
	final MessageListActivity activity;

	PageLoadCallback(MessageListActivity activity, boolean refresh)
	{
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(PageResponse<PushMessage> response, String message)
	{
		if (response != null) {
			// currentPage counts the pages loaded, and the next request uses it as the page index.
			// After a reset to 0, the first success makes it 1.
			++activity.currentPage;
			activity.totalPages = response.getTotalPages();

			List<PushMessage> messageList = response.getPageData();
			if (messageList != null) {
				// For a refresh the old rows are cleared only when new data has arrived, so a null
				// page leaves the list unchanged.
				if (refresh) {
					activity.messages.clear();
				}
				activity.messages.addAll(messageList);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.hide();
		}
		activity.updateActionButton();
		activity.listView.onRefreshComplete();

		// totalPages -1 means the total is still unknown, so both directions stay enabled. With 3
		// pages, after the third load currentPage is 3 and only pull-down stays enabled.
		if (activity.currentPage >= activity.totalPages && activity.totalPages != -1) {
			activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	@Override
	public void onFailure(int code, String error)
	{

	}

}
