/*
 * Holds the builder's settings and turns them into a concrete ConfirmDialog. apply inflates the
 * layout, binds the views into the dialog's fields, and shows or fills each view according to the
 * settings. The same instance stays reachable from the button handlers, which read
 * positiveListener and negativeListener at click time.
 */
package com.fendafen.android.base.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendafen.android.R;

class ConfirmParams {

    ConfirmDialogBuilder builder;
    Context context;

    /**
     * These fields start as false and null. apply treats empty strings like null and leaves the
     * layout's own content in those views.
     */
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    boolean showCheckBox;

    ConfirmParams(ConfirmDialogBuilder builder) {
        this.builder = builder;
    }

    void apply(ConfirmDialog dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.positiveButton = (TextView) view.findViewById(R.id.positive);
        dialog.negativeButton = (TextView) view.findViewById(R.id.negative);
        // The negative button and divider start hidden, and are shown only if a negative listener
        // or label was set.
        dialog.negativeButton.setVisibility(View.GONE);
        dialog.divider = view.findViewById(R.id.divider);
        dialog.divider.setVisibility(View.GONE);
        dialog.titleView = (TextView) view.findViewById(R.id.title);
        dialog.messageView = (TextView) view.findViewById(R.id.message);
        dialog.checkBox = (CheckBox) view.findViewById(R.id.chk);

        // The positive button always gets a handler, so a click hides the dialog even when no
        // positive listener was given.
        dialog.positiveButton.setOnClickListener(new PositiveButtonListener(this, dialog));

        // The negative handler is attached only when there is a listener. A label alone shows the
        // button without any click handler from here.
        if (negativeListener != null) {
            dialog.negativeButton.setVisibility(View.VISIBLE);
            dialog.divider.setVisibility(View.VISIBLE);
            dialog.negativeButton.setOnClickListener(new NegativeButtonListener(this, dialog));
        }

        if (!TextUtils.isEmpty(title)) {
            dialog.titleView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            dialog.messageView.setText(message);
        }

        // A label makes the positive button visible. Without one, its visibility is whatever the
        // layout declares.
        if (!TextUtils.isEmpty(positiveText)) {
            dialog.positiveButton.setVisibility(View.VISIBLE);
            dialog.positiveButton.setText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            dialog.negativeButton.setVisibility(View.VISIBLE);
            dialog.divider.setVisibility(View.VISIBLE);
            dialog.negativeButton.setText(negativeText);
        }

        if (showCheckBox) {
            dialog.checkBox.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(view);
    }


}
