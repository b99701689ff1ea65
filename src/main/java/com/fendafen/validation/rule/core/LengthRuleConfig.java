/*
 * Holds the length bounds and trim flag read by LengthRule. The defaults, 0 and Integer.MAX_VALUE,
 * accept any length, and trimming is off unless it is set.
 */
package com.fendafen.validation.rule.core;

public class LengthRuleConfig extends BaseRuleConfig {

    private int minLength = 0;
    private int maxLength = Integer.MAX_VALUE;
    private boolean trimInput;

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Nothing here checks the bounds against each other; a minimum above the maximum makes every
     * input fail.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isTrimInput() {
        return trimInput;
    }

    public void setTrimInput(boolean trimInput) {
        this.trimInput = trimInput;
    }
}
