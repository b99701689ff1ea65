/*
 * Reports the result of one toggle request. Success shows a toast, failure flips the box back and
 * shows the server's error text, and onFinish hides the loading dialog.
 */
package com.fendafen.android.home.notification.ui;

import android.widget.CheckBox;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class SettingToggleCallback extends Callback<String> {
    final SettingCheckListener listener;
    final CheckBox checkBox;
    final boolean checked;

    SettingToggleCallback(SettingCheckListener listener, CheckBox checkBox, boolean checked) {
        this.listener = listener;
        this.checkBox = checkBox;
        this.checked = checked;
    }

    @Override
    public void onSuccess(String s, String msg) {
        ToastUtils.showToast(listener.activity.app, "修改成功");
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // checked is the state after the click, so its negation restores what the box showed
        // before.
        checkBox.setChecked(!checked);
        ToastUtils.showToast(listener.activity.app, errMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        listener.activity.getLoadingDialog().hide();
    }
}
