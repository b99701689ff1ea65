/*
 * Redirects focus to the first empty input box whenever a box gains focus. suppressFocus is a
 * one-shot latch shared with the other listeners: while it is false, the next focus change only
 * sets it back to true and is otherwise ignored. After picking its target the listener updates
 * currentIndex and currentEditText and reports completion state.
 */
package com.fendafen.android.base.widget.serialnumber;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SerialNumberFocusListener implements View.OnFocusChangeListener {

    final SerialNumberView view;

    SerialNumberFocusListener(SerialNumberView view) {
        this.view = view;
    }

    public void onFocusChange(View v, boolean hasFocus) {

        if (!view.suppressFocus) {
            view.suppressFocus = true;
            return;
        }

        if (hasFocus) {
            EditText targetView = null;

            // Stops at the first empty box; if every box is filled, targetView ends on the last
            // one.
            for (int i = 0; i < view.inputCount; i++) {

                targetView = (EditText) view.findViewById(i);
                String text = targetView.getText().toString();

                if (text != null && !text.isEmpty()) {
                    // skip filled inputs
                } else {
                    //empty input found
                    break;
                }
            }

            // Cleared before the requestFocus below, so the first focus event that request
            // triggers is absorbed by the latch.
            view.suppressFocus = false;
            view.currentIndex = targetView.getId();
            view.currentEditText = targetView;

            // completionCallback must be set before any box gains focus.
            if (view.isLastFilled()) {
                view.completionCallback.onCompletion();
            } else {
                view.completionCallback.onIncomplete();
            }

            // Focus moves, and the keyboard is shown, only when the focused box is not the target.
            if (v.getId() != targetView.getId()) {
                targetView.requestFocus(View.FOCUS_RIGHT);

                InputMethodManager inputMethodManager = (InputMethodManager) view.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(targetView, 0);
            }
        }

    }
}
