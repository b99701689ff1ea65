package com.fendafen.android.person.account.ui;

import android.app.Activity;

import com.fendafen.android.base.Callback;

/**
 * Closes the sex screen only on success; after a failure the screen stays open and reports no
 * change.
 */
class SexUpdateCallback extends Callback<String> {
    final SexModifyActivity activity;

    SexUpdateCallback(SexModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data, String message) {
        activity.finishWithAnimation();
    }

    @Override
    public void onFailure(int errorCode, String message) {
        activity.setResult(Activity.RESULT_CANCELED);
    }
}
