package com.fendafen.android.person.base.ui;

import android.view.View;

class ViolationSaveClickListener implements View.OnClickListener {

    final ViolationInputActivity activity;

    ViolationSaveClickListener(ViolationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Deletes the stored inquiry for activity.input (the delete button), then closes the screen.
        activity.inputManager.removeInquiry(activity.input);
        activity.finish();
    }
}
