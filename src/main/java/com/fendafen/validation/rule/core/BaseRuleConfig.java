/*
 * Holds a rule's error message text and resource id; BaseRule uses the id when it is positive and
 * the text otherwise.
 */
package com.fendafen.validation.rule.core;

public class BaseRuleConfig {

    private String message;
    private int messageResId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String quickMessage) {
        this.message = quickMessage;
    }

    public int getMessageResId() {
        return messageResId;
    }
}
