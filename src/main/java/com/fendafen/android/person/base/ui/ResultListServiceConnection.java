/*
 * Binds ViolationResultListActivity to the inquiry service. Once connected, the binder is kept as
 * inquiryService and the title bar gets a refresh action that calls queryViolations, so the
 * refresh action is set up only after the service is available. A disconnection only shows a
 * toast.
 */
package com.fendafen.android.person.base.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.person.base.service.ViolationInquiryApi;

class ResultListServiceConnection implements ServiceConnection {

    final ViolationResultListActivity activity;

    ResultListServiceConnection(ViolationResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.inquiryService = (ViolationInquiryApi) service;
        activity.getTitleBar().setActionButtonTitle("刷新");
        activity.getTitleBar().setOnActionButtonClickListener(new RefreshClickListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ToastUtils.showToast(activity.getApplication(), "onServiceDisconnected");
    }
}
