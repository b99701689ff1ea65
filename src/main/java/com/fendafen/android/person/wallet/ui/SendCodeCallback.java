/*
 * Handles the verification-code request from SendCodeListener; success needs no action because the
 * countdown is already running, and a failure shows the server message as a toast.
 */
package com.fendafen.android.person.wallet.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class SendCodeCallback extends Callback<String> {

    final SendCodeListener outer;

    SendCodeCallback(SendCodeListener sendcodelistener) {
        super();
        outer = sendcodelistener;
    }

    @Override
    public void onSuccess(String data, String msg) {

    }

    @Override
    public void onFailure(int statusCode, String msg) {
        ToastUtils.showToast(outer.activity.getApplicationContext(), msg);
    }
}
