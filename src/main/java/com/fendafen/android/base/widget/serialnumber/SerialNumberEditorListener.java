/*
 * Hides the soft keyboard when the IME reports the Done action in an input box. Returning true
 * marks that action as handled, so the editor's default Done handling does not run. Any other
 * action returns false and keeps its default behaviour.
 */
package com.fendafen.android.base.widget.serialnumber;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SerialNumberEditorListener implements TextView.OnEditorActionListener {

    final SerialNumberView view;

    SerialNumberEditorListener(SerialNumberView view) {
        this.view = view;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
