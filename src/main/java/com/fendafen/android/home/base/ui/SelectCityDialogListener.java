/*
 * Button of the city dialog: starts the city picker from the home fragment with request code 1, so
 * the result goes to the fragment rather than the activity. It then dismisses the confirm dialog.
 */
package com.fendafen.android.home.base.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.person.base.ui.SelectCtiyActivity;

class SelectCityDialogListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;
    final ConfirmDialog dialog;
    SelectCityDialogListener(HomeFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(fragment.getActivity(), SelectCtiyActivity.class);
        fragment.startActivityForResult(intent, 1);
        dialog.dismiss();
    }
}
