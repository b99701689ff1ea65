/*
 * Sends a check-box toggle from NotificationSettingActivity to the server and shows the loading
 * dialog until SettingToggleCallback hides it.
 */
package com.fendafen.android.home.notification.ui;

import android.view.View;
import android.widget.CheckBox;

import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.person.account.service.FeatureFlags;

class SettingCheckListener implements View.OnClickListener {
    final NotificationSettingActivity activity;

    SettingCheckListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getLoadingDialog().show();
        CheckBox checkBox = (CheckBox) v;
        // The box already shows its new state when onClick runs, and this value is kept so a
        // failure can undo it.
        boolean isEnabled = checkBox.isChecked();
        // The check box id is the setting bit plus 100
        int bit = checkBox.getId() - 100;

        // For a box with id 103 the request is built for bit 3, and the captured state goes only
        // to the callback.
        ApiService.getInstance().updateAppConfigure(FeatureFlags.withFeature(bit),
                new SettingToggleCallback(SettingCheckListener.this, checkBox, isEnabled));
    }
}
