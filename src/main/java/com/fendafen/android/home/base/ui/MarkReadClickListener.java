package com.fendafen.android.home.base.ui;

import android.util.SparseBooleanArray;
import android.view.View;

import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.home.base.message.MessageManager;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the checked messages and sends one mark-as-read request. MarkReadCallback gets the same
 * list so it can update those objects when the request succeeds.
 */
class MarkReadClickListener
		implements View.OnClickListener
{

	final MessageListActivity activity;

	MarkReadClickListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		SparseBooleanArray bs = activity.adapter.getCheckedItems();
		List<PushMessage> selectedMessages = new ArrayList<PushMessage>();
		// SparseBooleanArray.get gives false for absent indices, so only checked rows are added,
		// scanning from the end.
		for (int i = activity.messages.size() - 1; i >= 0; --i) {
			if (bs.get(i)) {
				selectedMessages.add(activity.messages.get(i));
			}
		}

		// With nothing checked, a toast asks the user to select messages and no request is sent.
		if (selectedMessages.size() < 1) {
			ToastUtils.showToast(activity.getApplicationContext(), "请选择要标记为已读的消息");
		} else {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.show();
			}
			MessageManager.getInstance().markMessagesAsRead(new MarkReadCallback(this, selectedMessages),
					selectedMessages.toArray(new PushMessage[selectedMessages.size()]));
		}
	}

}
