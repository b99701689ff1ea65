/*
 * Confirm-button handler for the withdraw dialog that sends the withdraw request with the pay
 * type, account and amount already stored on WithdrawActivity; WithdrawCallback handles the reply.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.DialogInterface;

import com.fendafen.android.base.http.callback.ApiService;

class WithdrawConfirmListener implements DialogInterface.OnClickListener {

    final WithdrawActivity activity;

    WithdrawConfirmListener(WithdrawActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiService.getInstance().withdraw(new WithdrawCallback(this), activity.payType
                , activity.payAccount, activity.amount);
    }

}
