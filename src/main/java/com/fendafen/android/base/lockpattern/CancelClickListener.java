/*
 * Click handler that ends the lock-pattern activity as cancelled, so the caller gets
 * RESULT_CANCELED through the result intent, the receiver and the cancel pending intent.
 */
package com.fendafen.android.base.lockpattern;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FendafenUpdateLockPatternActivity activity;

    CancelClickListener(FendafenUpdateLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(FendafenUpdateLockPatternActivity.RESULT_CANCELED);
    }

}
