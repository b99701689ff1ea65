/*
 * Handles the server's reply to a bulk delete of checked messages. On success it drops the deleted
 * rows from the activity's list, refills the current page if more may exist, broadcasts a message
 * update and shows a toast. On failure it shows a toast. In either case onFinish hides the loading
 * dialog.
 */
package com.fendafen.android.home.base.ui;

import android.content.Intent;
import android.util.SparseBooleanArray;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class DeleteCallback
		extends Callback<String>
{

	final DeleteClickListener parent;
	/**
	 * Checked-row positions captured by DeleteClickListener when the request was sent; its keys
	 * are the list indices to remove.
	 */
	final SparseBooleanArray selection;

	DeleteCallback(DeleteClickListener parent, SparseBooleanArray selection)
	{
		this.parent = parent;
		this.selection = selection;
	}

	@Override
	public void onSuccess(String object, String message)
	{
		// SparseBooleanArray keys are sorted ascending, so walking from the last key removes the
		// highest index first and lower indices stay valid. For example, keys 1 and 3 remove index
		// 3 and then index 1.
		for (int i = selection.size() - 1; i >= 0; --i) {
			int key = selection.keyAt(i);
			parent.activity.adapter.setChecked(key, false);
			parent.activity.messages.remove(key);
			parent.activity.adapter.notifyDataSetChanged();
			parent.activity.updateCheckState();
		}

		// Reloads the page at currentPage without clearing, when more pages exist or the total is
		// still unknown (-1), so rows from the next page fill the gap left by the removal.
		if (parent.activity.currentPage < parent.activity.totalPages || parent.activity.totalPages == -1) {
			parent.activity.loadMessages(parent.activity.editState, parent.activity.currentPage, false);
		}
		parent.activity.sendBroadcast(new Intent("com.fendafen.message.MESSAGE_UPDATE_DELAY"));
		ToastUtils.showToast(parent.activity.getApplicationContext(), "删除成功");
	}

	@Override
	public void onFailure(int code, String error)
	{
		ToastUtils.showToast(parent.activity.getApplicationContext(), "服务器繁忙，删除操作失败");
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
