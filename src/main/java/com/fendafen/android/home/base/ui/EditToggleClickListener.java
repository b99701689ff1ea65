/*
 * Switches the message list's edit mode to the opposite of the adapter's current state.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;

class EditToggleClickListener
		implements View.OnClickListener
{

	final MessageListActivity activity;

	EditToggleClickListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.adapter.isEditMode()) {
			activity.setEditMode(false);
		} else {
			activity.setEditMode(true);
		}
	}

}
