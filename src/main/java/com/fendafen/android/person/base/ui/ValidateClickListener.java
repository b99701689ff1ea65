/*
 * Runs the activity's form validator on click. The outcome goes to the validator's
 * ValidationListener, such as ViolationInputValidationListener.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;

class ValidateClickListener implements View.OnClickListener {

    final ViolationInputActivity activity;

    ValidateClickListener(ViolationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validator.validate();
    }
}
