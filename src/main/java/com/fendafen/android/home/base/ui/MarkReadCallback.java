/*
 * Handles the reply to a mark-as-read request. On success it sets status 1 on each sent message,
 * refreshes the list and broadcasts a message update; every outcome hides the loading dialog.
 */
package com.fendafen.android.home.base.ui;

import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.util.ToastUtils;

import java.util.List;

class MarkReadCallback
		extends Callback<String>
{

	final MarkReadClickListener parent;
	/**
	 * The exact PushMessage objects taken from the activity's list, so setting their status
	 * updates the rows shown without a reload.
	 */
	final List messages;

	MarkReadCallback(MarkReadClickListener parent, List messages)
	{
		this.parent = parent;
		this.messages = messages;
	}

	@Override
	public void onSuccess(String object, String message)
	{
		ToastUtils.showToast(parent.activity.getApplicationContext(), "标记为已读成功");
		for (int i = 0, count = messages.size(); i < count; ++i) {
			((PushMessage) messages.get(i)).setStatus(1);
		}
		parent.activity.adapter.notifyDataSetChanged();
		parent.activity.sendBroadcast(new Intent("com.fendafen.message.MESSAGE_UPDATE_DELAY"));
	}

	@Override
	public void onFailure(int code, String error)
	{
		ToastUtils.showToast(parent.activity.getApplicationContext(), "服务器繁忙，标记为已读失败");
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		if (parent.activity.loadingDialog != null) {
			parent.activity.loadingDialog.hide();
		}
	}

}
