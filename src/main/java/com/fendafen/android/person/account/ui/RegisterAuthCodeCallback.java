/*
 * Reports the registration code request with fixed success or failure toasts instead of the server
 * message, and hides the register screen's loading dialog when the request finishes.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class RegisterAuthCodeCallback extends Callback<String> {
    final RegisterActivity activity;

    RegisterAuthCodeCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSuccess(String data, String message) {
        ToastUtils.showToast(activity, "验证码发送成功");
    }

    @Override
    public void onFailure(int errorCode, String message) {
        ToastUtils.showToast(activity, "验证码发送失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().hide();
    }
}
