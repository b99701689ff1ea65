/*
 * Adds nothing but a two-argument constructor to ConfirmDialogBuilder.
 */
package com.fendafen.android.base.widget.dialog;

import android.content.Context;

/**
 * ConfirmDialogBuilder under the name some screens use. The second argument is the AlertDialog
 * theme number of their time (3 = holo light); every dialog takes the ConfirmDialog style.
 */
public class AlertDialogBuilder extends ConfirmDialogBuilder {

    public AlertDialogBuilder(Context context, int theme) {
        // theme is ignored, and the builder is set up exactly as ConfirmDialogBuilder(context)
        // would be.
        super(context);
    }
}
