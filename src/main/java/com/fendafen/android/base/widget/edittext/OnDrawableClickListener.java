/*
 * Receives taps on ClearableEditText's side drawables; a right tap arrives after the text is
 * cleared.
 */
package com.fendafen.android.base.widget.edittext;

public interface OnDrawableClickListener {
    void onRightDrawableClick();
    void onLeftDrawableClick();
}
