/*
 * Checks LengthRule and PatternRule on plain EditTexts created in the test application's context.
 */
package com.fendafen.validation.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.validation.rule.core.LengthRuleConfig;
import com.fendafen.validation.rule.core.PatternRuleConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ValidationRulesTest extends FreshAppTestCase {

	private final Context context = RuntimeEnvironment.getApplication();

	private EditText field(String text) {
		EditText field = new EditText(context);
		field.setText(text);
		return field;
	}

	@Test
	public void lengthCountsTrimmedTextWithinInclusiveBounds() {
		LengthRuleConfig config = new LengthRuleConfig();
		config.setMinLength(2);
		config.setMaxLength(4);
		config.setTrimInput(true);
		config.setMessage("昵称长度2-4");
		LengthRule<LengthRuleConfig, EditText> rule = new LengthRule<LengthRuleConfig, EditText>(config);
		// "  ab  " trims to "ab", length 2, so it passes at the minimum, and "abcd" passes at the
		// maximum of 4: both bounds are inclusive.
		assertTrue(rule.isValid(field("  ab  ")));
		assertTrue(rule.isValid(field("abcd")));
		assertFalse(rule.isValid(field("abcde")));
		// " a " trims to "a", length 1, which is below the minimum of 2.
		assertFalse(rule.isValid(field(" a ")));
		assertEquals("昵称长度2-4", rule.getMessage(context));
	}

	@Test
	public void patternMustMatchTheWholeTextIgnoringCaseAndFallsBackToTheDefaultMessage() {
		PatternRuleConfig config = new PatternRuleConfig();
		config.setPattern("[a-z]+@[a-z]+\\.com");
		PatternRule<PatternRuleConfig, EditText> rule = new PatternRule<PatternRuleConfig, EditText>(config);
		// The class [a-z] accepts "ME" and "HOST" because matching ignores case by default.
		assertTrue(rule.isValid(field("ME@HOST.com")));
		// The trailing "!" fails the check because the pattern must match the whole text, not a
		// part of it.
		assertFalse(rule.isValid(field("me@host.com!")));
		// No message was set on the config, so the rule returns its default one.
		assertEquals("输入有误", rule.getMessage(context));
		// Changed after the rule was built and still applied, so the rule reads its config on
		// every check.
		config.setCaseSensitive(true);
		assertFalse(rule.isValid(field("ME@HOST.com")));
	}
}
