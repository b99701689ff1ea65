/*
 * Declares three abstract setters for subclasses and two convenience methods that route to them,
 * on top of a themed platform Dialog.
 */
package com.fendafen.android.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog type AlertDialogBuilder hands out. ConfirmDialog is its only kind.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract void setMessageText(String message);

    public abstract void setPositiveButton(OnClickListener listener);

    public abstract void setNegativeButton(String text, OnClickListener listener);

    /**
     * Forwards to setMessageText.
     */
    public void setMessage(String message) {
        setMessageText(message);
    }

    /**
     * Same as setPositiveButton, which takes no button text.
     */
    public void setOnConfirmListener(OnClickListener listener) {
        setPositiveButton(listener);
    }
}
