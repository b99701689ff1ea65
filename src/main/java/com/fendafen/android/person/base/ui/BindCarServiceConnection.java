/*
 * Links the bind-car screen to the inquiry service: on connect the binder is cast to
 * ViolationInquiryApi and stored as historyStore, which the inquiry click needs before it can
 * fetch. On disconnect only a fixed toast is shown, and historyStore keeps its old reference.
 */
package com.fendafen.android.person.base.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fendafen.android.person.base.service.ViolationInquiryApi;
import com.fendafen.android.util.ToastUtils;

class BindCarServiceConnection implements ServiceConnection{
	final ViolationInput4BindCarActivity activity;
	BindCarServiceConnection(ViolationInput4BindCarActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.historyStore = (ViolationInquiryApi)service;
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
       ToastUtils.showToast(activity. getApplication(), "onServiceDisconnected");
	}
}
