/*
 * Walks MyBankCardActivity through its add-card steps, using the title bar to tell which step is
 * showing. Each step change needs an idle before the title updates. finishWithAnimation acts as
 * back and returns a single step, and validating on the last step returns to the card list.
 */
package com.fendafen.android.person.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyBankCardActivityTest extends AppTestCase {

	@Test
	public void addCardStepsRunInOrderAndValidateReturnsToTheList() {
		MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
		TextView title = activity.findViewById(R.id.common_title_tv);
		assertEquals("我的银行卡", title.getText().toString());

		activity.findViewById(R.id.layout_my_bank_card_add).performClick();
		// The step change is posted, so the title only updates after idling.
		idle();
		assertEquals("添加银行卡", title.getText().toString());
		activity.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals("验证银行卡", title.getText().toString());
		activity.findViewById(R.id.img_help).performClick();
		// The help icon opens a dialog without leaving the current step.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		activity.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals("填写验证码", title.getText().toString());
		// Back walks one step at a time.
		activity.finishWithAnimation();
		assertEquals("验证银行卡", title.getText().toString());
		activity.findViewById(R.id.btn_next).performClick();
		idle();
		activity.findViewById(R.id.btn_validate).performClick();
		idle();
		assertEquals("我的银行卡", title.getText().toString());
	}
}
