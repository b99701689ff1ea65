/*
 * Handles the reply to a swipe delete. Success removes the row and broadcasts an update; failure
 * shows the server's error and closes the open slide row; every outcome hides the loading dialog.
 */
package com.fendafen.android.home.base.ui;

import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.widget.deleteListview.SlideView;
import com.fendafen.android.util.ToastUtils;

class SingleDeleteCallback
		extends Callback<String>
{

	final SwipeDeleteListener parent;
	/**
	 * The adapter position given to onItemDelete, used unchanged when the response arrives.
	 */
	final int position;

	SingleDeleteCallback(SwipeDeleteListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onSuccess(String object, String message)
	{
		parent.activity.messages.remove(position);
		parent.activity.adapter.notifyDataSetChanged();
		parent.activity.sendBroadcast(new Intent("com.fendafen.message.MESSAGE_UPDATE_DELAY"));
		ToastUtils.showToast(parent.activity.getApplicationContext(), "删除成功");
	}

	@Override
	public void onFailure(int code, String error)
	{
		ToastUtils.showToast(parent.activity.getApplicationContext(), error + ",删除操作失败");
		// On failure the row stays in the list, so its slide view is closed to hide the delete
		// button again.
		SlideView view = parent.activity.adapter.getOpenSlide();
		if (view != null && view.isOpen()) {
			view.close();
		}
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
