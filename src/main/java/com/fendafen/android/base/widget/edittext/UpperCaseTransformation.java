/*
 * A TransformationMethod that shows each char of getOriginal as the char at the same index in
 * getReplacement.
 */
package com.fendafen.android.base.widget.edittext;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as upper case; the text itself is left as typed.
 */
class UpperCaseTransformation extends ReplacementTransformationMethod {

    /**
     * Both arrays must keep the same length and order; letter i of LOWER is shown as letter i of
     * UPPER.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
