/*
 * Confirm button of the city dialog: dismisses it, then calls the fragment's updateCity with true
 * and the message captured when this listener was built.
 */
package com.fendafen.android.home.base.ui;

import android.content.DialogInterface;

class CityDialogConfirmListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;
    final String message;
    CityDialogConfirmListener(HomeFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.updateCity(true, message);
    }
}
