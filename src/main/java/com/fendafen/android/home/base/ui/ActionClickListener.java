/*
 * Closes the message list activity through its animated finish when the attached view is clicked.
 */
package com.fendafen.android.home.base.ui;

import android.view.View;

class ActionClickListener
		implements View.OnClickListener
{

	final MessageListActivity activity;

	ActionClickListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishWithAnimation();
	}

}
