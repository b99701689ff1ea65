/*
 * Binds ViolationInquiryListActivity to the inquiry service. When connected, the binder becomes
 * the activity's historyStore and receives an InquiryListLoadListener for later updates. A
 * logged-in user's list is then fetched from the server by user name. A guest sees the locally
 * stored inquiries at once.
 */
package com.fendafen.android.person.base.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.person.base.service.ViolationInquiryApi;

class InquiryListServiceConnection implements ServiceConnection {

    final ViolationInquiryListActivity activity;

    InquiryListServiceConnection(ViolationInquiryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast directly to ViolationInquiryApi, so the bound service must hand back
        // an object of that type.
        activity.historyStore = (ViolationInquiryApi) service;
        activity.historyStore.setListener(new InquiryListLoadListener(this));
        if (activity.app.checkLoggedIn()) {
            activity.loadingDialog.show();
            activity.historyStore.fetchCarViolations(
                    activity.app.getUserInfo().getUserName(), new InquiryListFetchCallback(this));
        } else {
            activity.inquiries = activity.historyStore.getViolationInquiries();
            activity.showInquiries(activity.inquiries, false);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ToastUtils.showToast(activity.getApplication(), "onServiceDisconnected");
    }
}
