/*
 * Click handler for ConfirmDialog.setNegativeButton. It reports BUTTON_NEGATIVE to the wrapped
 * listener, then hides the dialog. hide() does not dismiss the dialog, so show() can display it
 * again.
 */
package com.fendafen.android.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class DialogNegativeListener implements View.OnClickListener {

    final ConfirmDialog dialog;
    final DialogInterface.OnClickListener listener;

    DialogNegativeListener(ConfirmDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.hide();
    }
}
