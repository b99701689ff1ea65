/*
 * Handles the save-pay-account request sent by BindSubmitListener: on success it toasts, returns a
 * success flag and closes AddPayAccountActivity; on failure it shows the server message; in both
 * cases the progress dialog is hidden.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class BindCallback extends Callback<String> {

    final BindSubmitListener outer;

    BindCallback(BindSubmitListener bindsubmitlistener) {
        super();
        outer = bindsubmitlistener;
    }

    @Override
    public void onSuccess(String data, String msg) {
        ToastUtils.showToast(outer.activity.getApplicationContext(), "绑定成功");

        Intent result = new Intent();
        result.putExtra("success", true);
        // -1 is Activity.RESULT_OK, which the screen that started this one for a result receives
        // along with the success extra.
        outer.activity.setResult(-1, result);
        outer.activity.finish();
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        ToastUtils.showToast(outer.activity.getApplicationContext(), msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (outer.activity.progressDialog != null) {
            outer.activity.progressDialog.hide();
        }
    }
}
