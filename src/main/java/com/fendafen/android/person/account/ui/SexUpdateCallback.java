package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;

/**
 * Closes the sex screen only on success; a failure does nothing and the screen stays open.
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

    }
}
