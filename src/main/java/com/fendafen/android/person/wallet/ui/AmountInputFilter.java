/*
 * Vets each edit to the withdraw amount field by previewing the full text the edit would produce,
 * so pasted text and mid-string insertions are judged the same way as typed characters.
 */
package com.fendafen.android.person.wallet.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

// 金额输入过滤：小数点后最多两位
class AmountInputFilter implements InputFilter {

    final WithdrawActivity activity;

    AmountInputFilter(WithdrawActivity withdrawactivity) {
        super();
        activity = withdrawactivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end
            , Spanned dest, int dstart, int dend) {
        // Splice the incoming characters into a copy of the current text at dstart..dend; for
        // example, dest "12.3" with "45" inserted at the end gives "12.345".
        StringBuilder stringBuilder = new StringBuilder(dest);
        stringBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
        String content = stringBuilder.toString();
        if (!TextUtils.isEmpty(content) && content.contains(".")) {
            String contentAfterPoint = content.substring(content.indexOf(".") + 1);
            // Only the part after the first '.' is counted, so "12.345" has three digits and is
            // rejected while "12.34" passes; returning "" drops the whole edit.
            if (!TextUtils.isEmpty(contentAfterPoint) && contentAfterPoint.length() > 2) {
                return "";
            }
        }
        // Returning the source slice unchanged accepts the edit as typed.
        return source.subSequence(start, end);
    }
}
