/*
 * Receives the server's list of inquiries for the logged-in user, fetched through the history
 * store in InquiryListServiceConnection. On success it stores the list on the activity and shows
 * it with the logged-in flag set to true. On failure it toasts the message. onFinish hides the
 * loading dialog that was shown before the fetch.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.person.base.model.ViolationInquiry;

import java.util.ArrayList;

class InquiryListFetchCallback extends
        Callback<ArrayList<ViolationInquiry>> {

    final InquiryListServiceConnection connection;

    InquiryListFetchCallback(InquiryListServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onSuccess(
            ArrayList<ViolationInquiry> result,
            String message) {
        connection.activity.inquiries = result;
        connection.activity.showInquiries(connection.activity.inquiries, true);
    }

    @Override
    public void onFailure(int errorCode, String errorMeg) {
        ToastUtils.showToast(
                connection.activity.getApplicationContext(), errorMeg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        connection.activity.loadingDialog.hide();
    }
}
