/*
 * Holds the regular expression and case flag read by PatternRule. Matching is case-insensitive
 * unless setCaseSensitive(true) is called.
 */
package com.fendafen.validation.rule.core;

public class PatternRuleConfig extends BaseRuleConfig {

    /**
     * Null until it is set; PatternRule then treats it as empty if AppUtils considers it empty.
     */
    private String pattern;
    /**
     * 大小写敏感。
     * 默认不敏感。
     */
    private boolean caseSensitive;

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
