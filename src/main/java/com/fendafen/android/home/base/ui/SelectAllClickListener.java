package com.fendafen.android.home.base.ui;

import android.view.View;

/**
 * Checks every row when any is unchecked, otherwise clears them all.
 */
class SelectAllClickListener
		implements View.OnClickListener
{

	final MessageListActivity activity;

	SelectAllClickListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// With 3 of 5 checked, all become checked; with 5 of 5, all are cleared.
		if (activity.adapter.getCheckedItems().size() < activity.adapter.getCount()) {
			activity.adapter.selectAll(true);
		} else {
			activity.adapter.selectAll(false);
		}
		activity.adapter.notifyDataSetChanged();
	}

}
