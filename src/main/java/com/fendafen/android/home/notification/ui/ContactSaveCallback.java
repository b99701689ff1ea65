/*
 * Handles the server reply to a save or delete started by EmergencyContactActivity.submitContact.
 * On success it shows the caller's message, hands the operation code and submitted contact back as
 * an OK result, and closes the screen. On failure it only shows a toast and leaves the screen
 * open. onFinish hides the loading dialog shown before the request.
 */
package com.fendafen.android.home.notification.ui;

import android.app.Activity;
import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.notification.model.EmergencyContact;
import com.fendafen.android.util.ToastUtils;

class ContactSaveCallback extends Callback<String> {
    final EmergencyContactActivity activity;
    final String message;
    final EmergencyContact contact;

    ContactSaveCallback(EmergencyContactActivity activity, String message, EmergencyContact contact) {
        this.activity = activity;
        this.message = message;
        this.contact = contact;
    }

    @Override
    public void onSuccess(String s, String msg) {
        ToastUtils.showToast(activity, message);

        // NotificationSettingActivity.onActivityResult reads both of these extra keys, the
        // operation code and the contact.
        Intent data = new Intent();
        data.putExtra("operation", activity.operation);
        data.putExtra(EmergencyContact.class.getName(), contact);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finishWithAnimation();
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        ToastUtils.showToast(activity, "提交异常！请稍后再试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().hide();
    }
}
