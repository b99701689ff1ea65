package com.fendafen.android.home.base.ui;

import android.content.DialogInterface;

class SwitchCarDialogListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;
    SwitchCarDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only flags the location store for refresh. Nothing is reloaded here.
        fragment.app.getLocationStore().setNeedRefresh(true);
    }
}
