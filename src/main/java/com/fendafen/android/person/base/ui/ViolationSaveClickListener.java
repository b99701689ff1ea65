package com.fendafen.android.person.base.ui;

import android.view.View;

class ViolationSaveClickListener implements View.OnClickListener {

    final ViolationInputActivity activity;

    ViolationSaveClickListener(ViolationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saves activity.input as it was last filled, then closes the screen.
        activity.inputManager.save(activity.input);
        activity.finish();
    }
}
