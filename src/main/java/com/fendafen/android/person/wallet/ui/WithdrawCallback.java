/*
 * Handles the withdraw request sent by WithdrawConfirmListener: on success it opens
 * WithdrawResultActivity with the server's returned text and closes the withdraw screen, and on
 * failure it toasts the server message.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class WithdrawCallback extends Callback<String> {

    final WithdrawConfirmListener outer;

    WithdrawCallback(WithdrawConfirmListener withdrawconfirmlistener) {
        super();
        outer = withdrawconfirmlistener;
    }

    @Override
    public void onSuccess(String data, String msg) {
        Intent intent = new Intent(outer.activity.getApplicationContext(), WithdrawResultActivity.class);
        // WithdrawResultActivity shows this extra as its message when it is not null.
        intent.putExtra("data", data);
        outer.activity.startActivity(intent);
        outer.activity.finish();
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        ToastUtils.showToast(outer.activity.getApplicationContext(), msg);
    }
}
