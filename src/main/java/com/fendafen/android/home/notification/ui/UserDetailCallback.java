/*
 * Turns the user-detail reply into NotificationSettingActivity's emergency contact and shows or
 * hides its summary line. onSuccess and onFailure only set emergencyContact. onFinish then draws
 * from it and ends the contact load's task, one of the two counted in initTitleBar.
 */
package com.fendafen.android.home.notification.ui;

import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.fendafen.android.home.notification.model.EmergencyContact;
import com.fendafen.android.util.AppUtils;

class UserDetailCallback extends Callback<UserDetailInfo> {
    final NotificationSettingActivity activity;

    UserDetailCallback(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserDetailInfo info, String msg) {
        // A contact is built when either field is present, and it is cleared only when both name
        // and mobile are empty.
        if (AppUtils.isEmptyString(info.getEmergencyMobile())
                && AppUtils.isEmptyString(info.getEmergencyName())) {
            activity.emergencyContact = null;
        } else {
            activity.emergencyContact = new EmergencyContact();
            activity.emergencyContact.setName(info.getEmergencyName());
            activity.emergencyContact.setPhone(info.getEmergencyMobile());
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // A failed request shows no contact rather than keeping an earlier one.
        activity.emergencyContact = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (activity.emergencyContact != null) {
            activity.emergencyContactText.setVisibility(View.VISIBLE);
            activity.emergencyContactText.setText(activity.getResources().getString(R.string.emergencyinfo_display,
                    activity.emergencyContact.getName(), activity.emergencyContact.getPhone()));
        } else {
            activity.emergencyContactText.setVisibility(View.GONE);
        }

        activity.getLoadingDialog().finishTask();
    }
}
