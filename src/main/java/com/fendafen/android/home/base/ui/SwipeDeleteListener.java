package com.fendafen.android.home.base.ui;

import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.home.base.adapter.OnItemDeleteListener;
import com.fendafen.android.home.base.message.MessageManager;

/**
 * Sends a delete request for one swiped message, shows the loading dialog, and leaves the result
 * to SingleDeleteCallback.
 */
class SwipeDeleteListener
		implements OnItemDeleteListener
{

	final MessageListActivity activity;

	SwipeDeleteListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemDelete(int position)
	{
		PushMessage pushMessage = (PushMessage) activity.adapter.getItem(position);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
		// The position goes to the callback so the same row can be removed on success.
		MessageManager.getInstance().markMessagesAsDone(new SingleDeleteCallback(this, position), pushMessage);
	}

}
