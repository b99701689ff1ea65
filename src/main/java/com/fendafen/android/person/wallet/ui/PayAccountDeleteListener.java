/*
 * Confirm-button handler for deleting one bound pay account: it keeps the account chosen when the
 * dialog was built, shows the loading dialog and sends the unbind request with that account's pay
 * type and account, leaving the reply to PayAccountDeleteCallback.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.DialogInterface;

import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.person.wallet.model.PayAccountInfo;

class PayAccountDeleteListener
        implements DialogInterface.OnClickListener {

    final PayAccountManagerActivity activity;
    final PayAccountInfo info;

    PayAccountDeleteListener(PayAccountManagerActivity activity1, PayAccountInfo payaccountinfo) {
        super();
        activity = activity1;
        info = payaccountinfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getLoadingDialog().show();
        ApiService.getInstance().unbindPayAccount(new PayAccountDeleteCallback(this)
                , info.getPayType(), info.getPayAcc());
    }
}
