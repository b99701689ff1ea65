/*
 * Button of the dialog shown when no city was located: dismisses the captured confirm dialog and
 * sets the home city label to a fixed text saying no city was located.
 */
package com.fendafen.android.home.base.ui;

import android.content.DialogInterface;

import com.fendafen.android.base.widget.dialog.ConfirmDialog;

class UnlocatedCityDialogListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;
    final ConfirmDialog dialog;
    UnlocatedCityDialogListener(HomeFragment fragment,
            ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        fragment.cityText.setText("未定位到城市");
    }
}
