/*
 * Shows a toast for the result of the SMS code request sent from QuickLoginFragment; the send
 * button countdown runs separately and keeps going when sending fails.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class SendAuthCodeCallback extends Callback<String> {
    final QuickLoginFragment fragment;

    SendAuthCodeCallback(QuickLoginFragment logonUINew) {
        this.fragment = logonUINew;
    }

    @Override
    public void onSuccess(String data, String message) {
        ToastUtils.showToast(fragment.rootView.getContext(), "验证码发送成功");
    }

    @Override
    public void onFailure(int errorCode, String message) {
        ToastUtils.showToast(fragment.rootView.getContext(), "验证码发送失败，请稍后再试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
