/*
 * Forwards each adapter selection change to the activity so it can refresh its check state.
 */
package com.fendafen.android.home.base.ui;

import com.fendafen.android.home.base.adapter.OnSelectionChangedListener;

class MessageRefreshCallback
		implements OnSelectionChangedListener
{

	final MessageListActivity activity;

	MessageRefreshCallback(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged()
	{
		activity.updateCheckState();
	}

}
