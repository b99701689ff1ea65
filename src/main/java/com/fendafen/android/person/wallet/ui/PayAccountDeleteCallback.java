/*
 * Handles the unbind request started by PayAccountDeleteListener: on success it marks the activity
 * result as changed and reloads the account list, on failure it shows the server message, and the
 * loading dialog is hidden in both cases.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class PayAccountDeleteCallback extends Callback<String> {

    final PayAccountDeleteListener outer;

    PayAccountDeleteCallback(PayAccountDeleteListener payaccountdeletelistener) {
        super();
        outer = payaccountdeletelistener;
    }

    @Override
    public void onSuccess(String data, String msg) {
        Intent intent = new Intent();
        intent.putExtra("changed", true);
        // The result is set without finishing, so the calling screen receives changed=true
        // whenever this screen later closes.
        outer.activity.setResult(-1, intent);
        outer.activity.loadPayAccounts();
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        ToastUtils.showToast(outer.activity.getApplicationContext(), msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        outer.activity.getLoadingDialog().hide();
    }
}
