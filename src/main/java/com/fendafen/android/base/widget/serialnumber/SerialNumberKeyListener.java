/*
 * Handles the delete key on its key-up in any input box. Unless currentIndex is the last box, it
 * scans from the end for the last filled box, clears it and focuses it. Before that it clears
 * autoAdvance and suppressFocus, so the text watcher and the focus listener each skip their next
 * event. On the last box it only decrements currentIndex, and every path returns false.
 */
package com.fendafen.android.base.widget.serialnumber;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class SerialNumberKeyListener implements View.OnKeyListener {

    final SerialNumberView view;

    SerialNumberKeyListener(SerialNumberView view) {
        this.view = view;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
            if (view.currentIndex != view.inputCount - 1) {
                EditText targetView = null;

                // If no box is filled, the loop ends with targetView on box 0.
                for (int i = view.inputCount - 1; i >= 0; i--) {

                    targetView = (EditText) view.findViewById(i);
                    String text = targetView.getText().toString();

                    if (text != null && !text.isEmpty()) {
                        break;
                    } else {
                        //empty
                    }
                }

                // setText(null) below fires the text watcher, which then only resets this flag
                // instead of advancing.
                view.autoAdvance = false;
                view.suppressFocus = false;
                view.currentIndex = targetView.getId();
                view.currentEditText = targetView;
                targetView.setText(null);
                targetView.requestFocus();
                return false;
            } else {
                view.currentIndex--;
            }

        }
        return false;
    }
}
