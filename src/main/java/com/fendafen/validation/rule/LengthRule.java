/*
 * Accepts a text view when the length of its text, optionally trimmed first, lies within the
 * config's inclusive minimum and maximum.
 */
package com.fendafen.validation.rule;

import android.widget.TextView;

import com.fendafen.validation.rule.core.LengthRuleConfig;

public class LengthRule<RULE_QUICK extends LengthRuleConfig, VIEW extends TextView> extends BaseRule<RULE_QUICK, VIEW> {

    public LengthRule(RULE_QUICK ruleConfig) {
        super(ruleConfig);
    }

    @Override
    public boolean isValid(VIEW view) {
        boolean trim = ruleConfig.isTrimInput();
        int minLength = ruleConfig.getMinLength();
        int maxLength = ruleConfig.getMaxLength();

        String text = view.getText().toString();
        // Trimming changes the count: "  ab " has length 2 when trimmed and 5 when not, so with a
        // minimum of 3 it fails only when trimmed.
        if (trim) text = text.trim();
        int textLength = text.length();
        return textLength >= minLength && textLength <= maxLength;
    }
}
