/*
 * A dialog whose title, message, buttons, divider and check box are views that ConfirmParams.apply
 * looks up and assigns into its package-private fields. These fields are null until apply has run,
 * so the setters here are for a dialog obtained from ConfirmDialogBuilder. The button setters wrap
 * the caller's DialogInterface.OnClickListener in a view listener that reports the button and then
 * hides the dialog.
 */
package com.fendafen.android.base.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class ConfirmDialog extends BaseDialog {

    CheckBox checkBox;
    TextView positiveButton;
    TextView negativeButton;
    TextView titleView;
    TextView messageView;
    View divider;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Shows the positive button when a listener is given, and routes its clicks through
     * DialogPositiveListener.
     */
    public void setPositiveButton(OnClickListener listener) {
        if (listener != null) {
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new DialogPositiveListener(this, listener));
        }
    }

    /**
     * Sets the label and attaches the listener through the one-argument overload. A null listener
     * keeps whatever click handler the button already had.
     */
    public void setPositiveButton(String text, OnClickListener listener) {
        if (!TextUtils.isEmpty(text) && listener != null) {
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (positiveButton != null) {
            positiveButton.setText(text);
            if (listener != null) {
                setPositiveButton(listener);
            }
        }
    }

    /**
     * Shows the negative button together with the divider view.
     */
    public void setNegativeButton(OnClickListener listener) {
        if (listener != null) {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new DialogNegativeListener(this, listener));
        }
    }

    /**
     * Either a non-empty label or a listener makes the negative button and the divider visible. A
     * null listener leaves the existing click handler in place.
     */
    public void setNegativeButton(String text, OnClickListener listener) {
        if (!TextUtils.isEmpty(text) || listener != null) {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        if (negativeButton != null) {
            negativeButton.setText(text);
            if (listener != null) {
                setNegativeButton(listener);
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessageText(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Exposes the check box so callers can read its checked state. apply makes it visible only
     * when setCheckBoxVisible(true) was used.
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }
}
