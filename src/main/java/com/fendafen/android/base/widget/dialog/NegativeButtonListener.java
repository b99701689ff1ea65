/*
 * Negative-button handler attached by ConfirmParams.apply. It reads negativeListener from the
 * params at click time, so it calls whatever listener the builder holds then, and afterwards hides
 * the dialog.
 */
package com.fendafen.android.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {

    final ConfirmParams params;
    final ConfirmDialog dialog;

    NegativeButtonListener(ConfirmParams params, ConfirmDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        params.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.hide();
    }
}
