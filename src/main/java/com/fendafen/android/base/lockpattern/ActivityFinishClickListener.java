/*
 * Click handler bound to the update label in compare mode; a tap hands control back to the
 * activity, which reports the result to the caller and closes.
 */
package com.fendafen.android.base.lockpattern;

import android.view.View;

/**
 * Finishes the activity through finishWithResult with result code 4.
 */
class ActivityFinishClickListener implements View.OnClickListener {
    final FendafenUpdateLockPatternActivity activity;

    ActivityFinishClickListener(FendafenUpdateLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(4);
    }
}
