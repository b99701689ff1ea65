/*
 * Starts Saripaar validation of the emergency contact form, and the result arrives at the
 * activity's ValidationListener methods.
 */
package com.fendafen.android.home.notification.ui;

import android.view.View;

class ValidateClickListener implements View.OnClickListener {
    final EmergencyContactActivity activity;

    ValidateClickListener(EmergencyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validator.validate();
    }
}
