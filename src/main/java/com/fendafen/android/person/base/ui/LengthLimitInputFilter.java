/*
 * Caps the edited text at 500 characters while typing. When an insertion would pass that limit, it
 * warns with a long toast.
 */
package com.fendafen.android.person.base.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.fendafen.android.util.ToastUtils;

class LengthLimitInputFilter implements InputFilter {

    final CommentActivity activity;

    LengthLimitInputFilter(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int destLen = dest.length();
        if ((end - start + destLen) > 500) {
            ToastUtils.showLongToast(
                    activity.getApplicationContext(), "已达到输入长度上限500");
            // Keeps only as many new characters as still fit. For example, with 495 characters
            // present and a 10-character paste, 5 are kept. Returning null below accepts the
            // change as typed.
            return source.subSequence(start, start + (500 - destLen));
        }
        return null;
    }
}
