/*
 * Collects the checked messages and sends them as one delete request. The result goes to
 * DeleteCallback, which uses the same checked-items array to remove the rows.
 */
package com.fendafen.android.home.base.ui;

import android.util.SparseBooleanArray;
import android.view.View;

import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.home.base.message.MessageManager;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class DeleteClickListener
		implements View.OnClickListener
{
	final MessageListActivity activity;

	DeleteClickListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		SparseBooleanArray bs = activity.adapter.getCheckedItems();
		List<PushMessage> selectedMessages = new ArrayList<PushMessage>();

		// SparseBooleanArray.get returns false for a missing key, so only checked indices are
		// taken. Scanning downward means the list holds the messages in reverse order.
		for (int i = activity.messages.size() - 1; i >= 0; --i) {
			if (bs.get(i)) {
				selectedMessages.add(activity.messages.get(i));
			}
		}

		// With nothing checked, a toast asks the user to select messages and no request is made.
		if (selectedMessages.size() < 1) {
			ToastUtils.showToast(activity.getApplicationContext(), "请选择要删除的消息");
		} else {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.show();
			}
			MessageManager.getInstance().markMessagesAsDone(new DeleteCallback(this, bs),
					selectedMessages.toArray(new PushMessage[selectedMessages.size()]));
		}
	}
}
