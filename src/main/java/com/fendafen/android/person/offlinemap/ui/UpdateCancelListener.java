/*
 * Negative-button handler for the update-all dialog opened by UpdateClickListener; its onClick
 * body is empty.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final UpdateClickListener owner;

    UpdateCancelListener(UpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
