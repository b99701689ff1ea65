/*
 * A fluent builder that only records settings in a ConfirmParams object; no view is touched until
 * create or build. These construct a ConfirmDialog with the ConfirmDialog style and let the params
 * inflate and wire up the layout. Each create call makes a fresh dialog from the same params. The
 * button handlers read the params when clicked, so changing a listener on the builder after create
 * also affects dialogs already made.
 */
package com.fendafen.android.base.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.fendafen.android.R;

public class ConfirmDialogBuilder {

    private ConfirmParams params = new ConfirmParams(this);

    public ConfirmDialogBuilder(Context context) {
        params.context = context;
    }

    public ConfirmDialog create() {
        ConfirmDialog dialog = new ConfirmDialog(params.context, R.style.ConfirmDialog);
        params.apply(dialog);
        return dialog;
    }

    public ConfirmDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
        // A null label leaves the button text as the layout defines it, because apply sets only
        // non-empty text.
        return setPositiveButton(null, listener);
    }

    public ConfirmDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public ConfirmDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        return setNegativeButton(null, listener);
    }

    public ConfirmDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    public ConfirmDialogBuilder setTitle(int titleResId) {
        // Resolves the resource through the context and casts the resulting CharSequence to String
        // before storing it.
        return setTitle((String) params.context.getText(titleResId));
    }

    public ConfirmDialogBuilder setTitle(String title) {
        params.title = title;
        return this;
    }

    public ConfirmDialogBuilder setMessage(int messageId) {
        return setMessage((String) params.context.getText(messageId));
    }

    public ConfirmDialogBuilder setMessage(String message) {
        params.message = message;
        return this;
    }

    /**
     * Both flags default to false and apply always passes them on. A dialog built without these
     * calls therefore cannot be canceled by the back key or by an outside tap.
     */
    public ConfirmDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        params.canceledOnTouchOutside = cancel;
        return this;
    }

    public ConfirmDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    /**
     * Text of the positive button, for a dialog whose one button only closes it.
     */
    public ConfirmDialogBuilder setButtonText(String text) {
        params.positiveText = text;
        return this;
    }

    /**
     * Same as create; each call returns a new dialog.
     */
    public ConfirmDialog build() {
        return create();
    }

    /**
     * Only true has an effect. apply then makes the check box visible, and otherwise leaves it as
     * the layout sets it.
     */
    public ConfirmDialogBuilder setCheckBoxVisible(boolean visible) {
        params.showCheckBox = visible;
        return this;
    }

}
