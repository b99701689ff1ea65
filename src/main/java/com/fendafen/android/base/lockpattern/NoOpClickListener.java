/*
 * Click handler that does nothing; it is set on the progress overlay so that taps are consumed
 * there.
 */
package com.fendafen.android.base.lockpattern;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FendafenUpdateLockPatternActivity activity;

    NoOpClickListener(FendafenUpdateLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
