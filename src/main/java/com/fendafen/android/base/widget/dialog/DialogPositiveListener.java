/*
 * Installed by ConfirmDialog.setPositiveButton. It passes the dialog and BUTTON_POSITIVE to the
 * wrapped listener first and hides the dialog afterwards, so the callback runs while the dialog is
 * still showing.
 */
package com.fendafen.android.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 监听确认按钮的点击事件
 */
class DialogPositiveListener implements View.OnClickListener {

    final ConfirmDialog dialog;
    final DialogInterface.OnClickListener listener;

    DialogPositiveListener(ConfirmDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.hide();
    }
}
