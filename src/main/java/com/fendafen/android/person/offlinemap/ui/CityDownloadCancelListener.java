/*
 * Negative-button handler for the per-city confirmation dialog in the offline map list; its
 * onClick body is empty.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.content.DialogInterface;

class CityDownloadCancelListener implements DialogInterface.OnClickListener {

    final OfflineMapListFragment fragment;

    CityDownloadCancelListener(OfflineMapListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
