/*
 * Handles the Close button of the no-bound-car dialog shown by MileageActivity; its click does
 * nothing.
 */
package com.fendafen.android.home.mileage.ui;

import android.content.DialogInterface;

class NoBindDialogListener implements DialogInterface.OnClickListener {
    final MileageActivity activity;

    NoBindDialogListener(MileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
