/*
 * Accepts a text view when its entire text matches the config's regular expression, compiled
 * either case-sensitive or case-insensitive.
 */
package com.fendafen.validation.rule;

import android.widget.TextView;

import com.fendafen.android.util.AppUtils;
import com.fendafen.validation.rule.core.PatternRuleConfig;

import java.util.regex.Pattern;

public class PatternRule<RULE_QUICK extends PatternRuleConfig, VIEW extends TextView> extends BaseRule<RULE_QUICK, VIEW> {

    public PatternRule(RULE_QUICK ruleConfig) {
        super(ruleConfig);
    }

    @Override
    public boolean isValid(VIEW view) {
        boolean caseSensitive = ruleConfig.isCaseSensitive();
        String pattern = ruleConfig.getPattern();

        String text = view.getText().toString();
        // An empty pattern, as AppUtils judges it, accepts any input without compiling anything.
        if (AppUtils.isEmptyString(pattern)) return true;
        Pattern p;
        // The pattern is compiled again on each call, so config changes take effect on the next
        // validation.
        if (caseSensitive) {
            p = Pattern.compile(pattern);
        } else {
            p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        }
        // matches() requires the whole text to match, so the pattern [0-9]+ rejects "12a".
        return p.matcher(text).matches();
    }
}
