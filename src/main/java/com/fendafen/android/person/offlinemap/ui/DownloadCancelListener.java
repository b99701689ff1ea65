/*
 * Negative-button handler for the download-all dialog opened by DownloadClickListener; its onClick
 * body is empty.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {

    final DownloadClickListener owner;

    DownloadCancelListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
