/*
 * Positive-button handler that reaches the history fragment and anchor view through its
 * UpdateClickListener and runs updateAll, then rebindActionButtons.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateClickListener owner;

    UpdateConfirmListener(UpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.updateAll();
        OfflineHistoryFragment.rebindActionButtons(owner.owner, owner.anchorView);
    }
}
