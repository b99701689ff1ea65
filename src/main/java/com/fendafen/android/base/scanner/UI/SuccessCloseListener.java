package com.fendafen.android.base.scanner.UI;

import android.view.View;

class SuccessCloseListener implements View.OnClickListener {
    final UploadPictureSuccessActivity activity;

    SuccessCloseListener(UploadPictureSuccessActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the success screen without setting a result.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
