/*
 * Positive-button handler that ConfirmParams.apply attaches to every dialog. It looks up
 * positiveListener at click time and calls it with BUTTON_POSITIVE when present. It hides the
 * dialog in every case, so without a listener the button simply closes it.
 */
package com.fendafen.android.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {

    final ConfirmParams params;
    final ConfirmDialog dialog;

    PositiveButtonListener(ConfirmParams params, ConfirmDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (params.positiveListener != null) {
            dialog.positiveButton.setVisibility(View.VISIBLE);
            params.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.hide();
    }
}
