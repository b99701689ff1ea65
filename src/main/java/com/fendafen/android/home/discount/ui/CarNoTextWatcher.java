/*
 * Only afterTextChanged acts; it re-evaluates the button on every edit, and because the text is
 * trimmed, input of spaces alone keeps the button disabled.
 */
package com.fendafen.android.home.discount.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the apply button only while the code input holds text.
 */
class CarNoTextWatcher implements TextWatcher {
    final DiscountActivity activity;

    /**
     * The activity's inputButton is read on each edit, so it must exist before the text can
     * change.
     */
    CarNoTextWatcher(DiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.inputButton.setEnabled(s.toString().trim().length() > 0);
    }
}
