/*
 * Inserts each broadcast push message at the top of the activity's list.
 */
package com.fendafen.android.home.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendafen.android.base.model.PushMessage;

class PushMessageReceiver
		extends BroadcastReceiver
{

	final MessageListActivity activity;

	PushMessageReceiver(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		PushMessage message = intent.getParcelableExtra("extra_message");
		// Intents without a message extra are ignored.
		if (message != null) {
			activity.messages.add(0, message);
			activity.adapter.notifyDataSetChanged();
		}

	}

}
