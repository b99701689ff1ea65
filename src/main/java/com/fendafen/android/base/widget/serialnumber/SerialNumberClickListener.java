/*
 * Toggles the soft keyboard when the digit-box container itself is clicked, fetching the input
 * method service through the context stored in the owning SerialNumberView.
 */
package com.fendafen.android.base.widget.serialnumber;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SerialNumberClickListener implements View.OnClickListener {

    final SerialNumberView view;

    SerialNumberClickListener(SerialNumberView view) {
        this.view = view;
    }

    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
