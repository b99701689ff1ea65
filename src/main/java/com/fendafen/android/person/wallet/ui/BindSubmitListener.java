/*
 * Submit handler for AddPayAccountActivity that copies the two trimmed inputs into the activity,
 * checks them and the pay type, then shows the progress dialog and sends the save request whose
 * reply BindCallback handles.
 */
package com.fendafen.android.person.wallet.ui;

import android.text.TextUtils;
import android.view.View;

import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.util.ToastUtils;

class BindSubmitListener implements View.OnClickListener {

    final AddPayAccountActivity activity;

    BindSubmitListener(AddPayAccountActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        // The account input is stored as payTypeName and the auth-code input as payAccount, and
        // both are passed on in that order.
        activity.payTypeName = activity.payAccountInput.getText().toString().trim();
        activity.payAccount = activity.authCodeInput.getText().toString().trim();

        // A payType of -1 is rejected together with blank inputs, and no request is sent.
        if ((activity.payType == -1) || (TextUtils.isEmpty(activity.payTypeName)) || (TextUtils.isEmpty(activity.payAccount))) {
            ToastUtils.showToast(activity.getApplicationContext(), "请输入账号或者验证码");
            return;
        }

        activity.progressDialog.show();

        // payType is sent as a string, so 2 becomes "2".
        ApiService.getInstance().savePayAccount(activity.payType + "", activity.payTypeName
                    , activity.payAccount, new BindCallback(this));
    }
}
