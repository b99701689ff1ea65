/*
 * TextWatcher attached by ClearableEditText that, after each edit, shows or hides the clear icon
 * and, in upper-case mode, upper-cases the whole text when the last character is an ASCII letter.
 */
package com.fendafen.android.base.widget.edittext;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

@SuppressLint("DefaultLocale")
class UpperCaseTextWatcher implements TextWatcher {
    final ClearableEditText editText;

    UpperCaseTextWatcher(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = editText.getText().toString();
        boolean enableClearable = text.length() >= 1;
        // The icon shows only for non-empty text in a focused field.
        editText.updateClearDrawable(enableClearable && editText.focused);
        // Only the last character is tested: "ab" becomes "AB", but "ab1" stays as typed until
        // another letter is appended.
        if (editText.upperCaseOnly && text.length() >= 1) {
            char lastChar = text.charAt(text.length() - 1);
            if (lastChar >= 'A' && lastChar <= 'Z' || lastChar >= 'a' && lastChar <= 'z') {
                // Uses the default locale, which is why the class suppresses the locale lint
                // warning.
                String upperCaseText = text.toUpperCase();
                int position = editText.getSelectionStart();
                // Detaching first keeps setText from calling this method again; the cursor
                // position saved above is then restored.
                editText.removeTextChangedListener(this);
                editText.setText(upperCaseText);
                editText.setSelection(position);
                editText.addTextChangedListener(this);
            }
        }
    }
}
