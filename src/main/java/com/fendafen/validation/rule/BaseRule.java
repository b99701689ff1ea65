/*
 * Base for Saripaar QuickRule validators: each rule holds a config object, and getMessage builds
 * its error text from that config.
 */
package com.fendafen.validation.rule;

import android.content.Context;
import android.view.View;

import com.fendafen.validation.rule.core.BaseRuleConfig;
import com.mobsandgeeks.saripaar.QuickRule;

public abstract class BaseRule<RULE_QUICK extends BaseRuleConfig, VIEW extends View> extends QuickRule<VIEW> {

    protected RULE_QUICK ruleConfig;

    public BaseRule(RULE_QUICK ruleConfig) {
        this.ruleConfig = ruleConfig;
    }

    @Override
    public String getMessage(Context context) {
        int msgId = ruleConfig.getMessageResId();
        String msg = ruleConfig.getMessage();
        // A positive resource id takes priority over the message text. If there is no id and the
        // text is null or blank, a fixed default text is used.
        if (msgId > 0) msg = context.getResources().getString(msgId);
        else if (msg == null || msg.trim().equals("")) msg = "输入有误";
        return msg;
    }
}
