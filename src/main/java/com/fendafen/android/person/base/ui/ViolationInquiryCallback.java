/*
 * Reacts to the outcome of the query started from the input screen. On success it opens
 * ViolationResultListActivity with the returned inquiry. On failure it shows a toast chosen by
 * error code. onFinish has no condition: it hides the loading dialog and closes the input screen.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.person.base.model.ViolationInquiry;

class ViolationInquiryCallback extends Callback<ViolationInquiry> {

    final ViolationInputActivity activity;

    ViolationInquiryCallback(ViolationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ViolationInquiry result,
                          String message) {
        Intent it = new Intent(activity,
                ViolationResultListActivity.class);
        it.putExtra("extra_violation_inquiry", result);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
    }

    @Override
    public void onFailure(int errorCode, String errorMeg) {
        // Codes 500 and 501 get fixed messages, and 1005 and 1008 show the server's text, all with
        // the dialog hidden here. Code 201 and every other code only toast, and the hide in
        // onFinish covers them.
        if (errorCode == 201) {
            ToastUtils.showToast(activity.getApplicationContext(),
                    "等待推送");
        } else if (errorCode == 500) {
            ToastUtils.showLongToast(
                    activity.getApplicationContext(), "查询异常，请稍后再试");
            activity.loadingDialog.hide();
        } else if (errorCode == 501) {
            ToastUtils.showLongToast(
                    activity.getApplicationContext(),
                    "查询参数有问题，请重新检查后查询");
            activity.loadingDialog.hide();
        } else if (1005 == errorCode || 1008 == errorCode) {
            ToastUtils.showLongToast(activity.getApplicationContext(),
                    errorMeg);
            activity.loadingDialog.hide();
        } else {
            ToastUtils.showLongToast(activity.getApplicationContext(),
                    errorMeg);
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.hide();
        activity.finish();
    }
}
