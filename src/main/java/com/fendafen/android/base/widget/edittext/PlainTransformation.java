/*
 * TransformationMethod that displays the text exactly as entered and does nothing on focus change;
 * ClearableEditText installs it in password mode when upper-case mode is off.
 */
package com.fendafen.android.base.widget.edittext;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

class PlainTransformation implements TransformationMethod {
    final ClearableEditText owner;

    PlainTransformation(ClearableEditText owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
