/*
 * Switches the message list to the tab at the selected position and loads its first page.
 */
package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.widget.indicator.OnTabSelectedListener;

class TabSelectListener
		implements OnTabSelectedListener
{

	final MessageListActivity activity;

	TabSelectListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int position)
	{
		// Leaving edit mode and resetting paging first means the new tab starts from page 0 with
		// an unknown total and nothing checked from the old tab.
		activity.setEditMode(false);
		activity.editState = position;
		activity.currentPage = 0;
		activity.totalPages = -1;

		activity.messages.clear();
		activity.adapter.setItems(activity.messages);
		activity.updateActionButton();

		activity.loadMessages(activity.editState, activity.currentPage, false);

		// The action button is hidden only for tab 2 and shown on every other tab.
		if (activity.editState == 2) {
			activity.editTitleBar.setActionButtonDisplay(false);
		} else {
			activity.editTitleBar.setActionButtonDisplay(true);
		}
	}

}
