/*
 * After a text change in an input box, picks a box and moves focus to it, unless autoAdvance was
 * cleared. In that case the change is ignored and the flag reset to true. When advancing it clears
 * the suppressFocus latch, updates currentIndex and currentEditText, and reports completion
 * through the callback.
 */
package com.fendafen.android.base.widget.serialnumber;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class SerialNumberTextWatcher implements TextWatcher {

    final SerialNumberView view;

    SerialNumberTextWatcher(SerialNumberView view) {
        this.view = view;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {

        if (view.autoAdvance) {
            EditText targetView = null;

            // The target is the box after the first empty one, or the last box if the scan reaches
            // it first.
            for (int i = 0; i < view.inputCount; i++) {

                targetView = (EditText) view.findViewById(i);
                String text = targetView.getText().toString();

                if (i == view.inputCount - 1) break;

                if (text == null || text.isEmpty()) {
                    // ++i never passes the last box, because the last index breaks out before this
                    // check.
                    targetView = (EditText) view.findViewById(++i);
                    break;
                } else {
                    // skip filled inputs
                }
            }

            // The requestFocus below changes focus, and clearing the latch makes the focus
            // listener absorb the first resulting event.
            view.suppressFocus = false;
            view.currentIndex = targetView.getId();
            view.currentEditText = targetView;

            if (view.isLastFilled()) {
                view.completionCallback.onCompletion();
            } else {
                view.completionCallback.onIncomplete();
            }

            targetView.requestFocus(View.FOCUS_RIGHT);
        } else {
            view.autoAdvance = true;
        }


    }
}
