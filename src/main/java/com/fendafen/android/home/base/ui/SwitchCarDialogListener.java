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
        // Keeps the selected city and marks it confirmed, so the mismatch is not asked again.
        fragment.app.getDataSource().setCityConfirmed(true);
    }
}
