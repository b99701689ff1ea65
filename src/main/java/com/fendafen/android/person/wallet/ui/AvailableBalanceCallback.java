/*
 * Handles the available-balance request for WithdrawActivity: a non-null result is stored in
 * availableMoney and shown with a yuan sign, a failure shows a toast, and the progress dialog is
 * hidden once the request ends either way.
 */
package com.fendafen.android.person.wallet.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class AvailableBalanceCallback extends Callback<Float> {

    final  WithdrawActivity activity;

    AvailableBalanceCallback(WithdrawActivity withdrawactivity) {
        super();
        activity = withdrawactivity;
    }

    @Override
    public void onSuccess(Float data, String msg) {
        if (data != null) {
            // A null result leaves both the stored value and the label as they were.
            activity.availableMoney = data.floatValue();

            // The float uses Java's default string form, so 12.5 shows as ¥12.5, not ¥12.50.
            activity.availableBalanceView.setText("¥" + data.floatValue());
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        ToastUtils.showToast(activity.getApplication(), "获取可用余额失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
    }
}
