/*
 * Positive-button handler that reaches the history fragment and anchor view through its
 * DownloadClickListener and runs downloadAll, then rebindActionButtons.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final DownloadClickListener owner;

    DownloadConfirmListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.downloadAll();
        OfflineHistoryFragment.rebindActionButtons(owner.owner, owner.anchorView);
    }
}
