/*
 * Tests WithdrawActivity, WithdrawResultActivity and WithdrawRecordActivity against the fake
 * backend. open scripts the balance and two pay accounts, then waits until the account list shows
 * both rows plus the add entry and the balance is shown. It then runs the main looper for 500 ms
 * so the delayed preselection of the Alipay row has happened. The tests follow a withdrawal from
 * the amount filter and the balance limit through the confirmation dialog and request body to the
 * result screen. Records page on pull-up through pullUp, which ShareActivityTest also uses.
 */
package com.fendafen.android.person.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class WithdrawActivityTest extends AppTestCase {

	/** Calls the listener a finished pull-up gesture calls (a drag cannot be played here). */
	@SuppressWarnings("unchecked")
	public static void pullUp(com.handmark.pulltorefresh.library.PullToRefreshListView list) throws Exception {
		// The listener is read from the library's private field, so renaming that field makes
		// getDeclaredField throw. If the activity never set a listener, the call below fails with
		// a NullPointerException.
		java.lang.reflect.Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView>) f.get(list)).onPullUpToRefresh(list);
	}

	private WithdrawActivity open() throws Exception {
		// open is called at the start of each test, and clearing here drops answers left over from
		// earlier tests before new ones are scripted.
		backend.clear();
		// The balance arrives as a float and is displayed with one decimal as "¥50.0".
		backend.answer("/client/account/user/1/getBanance", 50.0f);
		backend.answer("/client/account/user/1/getPayAccountInfo", List.of(
				Map.of("payType", "3", "payAcc", "wx-1"), Map.of("payType", "2", "payAcc", "ali@example.com")));
		WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		LinearLayout accounts = activity.findViewById(R.id.layout_pay_account);
		// Three children are the two account rows plus the trailing add entry.
		waitFor(() -> accounts.getChildCount() == 3
				&& "¥50.0".equals(((TextView) activity.findViewById(R.id.tv_available_balance)).getText().toString()));
		// The Alipay row is checked only after this 500 ms delay, so without the idle no row would
		// be selected yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return activity;
	}

	@Test
	public void withdrawToThePreselectedAlipayAccountShowsTheResult() throws Exception {
		WithdrawActivity activity = open();
		LinearLayout accounts = activity.findViewById(R.id.layout_pay_account);
		// The type-3 label and the account are joined with two spaces.
		assertEquals("微信  wx-1", ((TextView) accounts.getChildAt(0).findViewById(R.id.tv_account)).getText().toString());
		// The first Alipay row is chosen after 500 ms.
		assertFalse(((CheckBox) accounts.getChildAt(0).findViewById(R.id.cb_check)).isChecked());
		assertTrue(((CheckBox) accounts.getChildAt(1).findViewById(R.id.cb_check)).isChecked());
		assertEquals("添加提取方式", ((TextView) accounts.getChildAt(2)).getText().toString());

		EditText money = activity.findViewById(R.id.et_money);
		money.setText("10");
		activity.findViewById(R.id.btn_finish).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The typed "10" is parsed and shown as 10.0, and the message names the checked account.
		assertEquals("确认提现10.0元", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("提现至支付宝账户ali@example.com", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

		backend.answer("/client/account/user/1/withdraw", "提现申请已提交");
		dialog.findViewById(R.id.positive).performClick();
		waitFor(activity::isFinishing);
		String body = backend.last("/client/account/user/1/withdraw").body;
		// The body carries the checked row's payType and payAcc, and the amount as the string
		// "10.0".
		assertTrue(body, body.contains("\"payType\":\"2\"") && body.contains("\"payAcc\":\"ali@example.com\"")
				&& body.contains("\"amount\":\"10.0\""));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WithdrawResultActivity.class.getName(), next.getComponent().getClassName());

		// The result screen is built from the started intent and shows the server's answer text.
		WithdrawResultActivity result = Robolectric.buildActivity(WithdrawResultActivity.class, next).setup().get();
		assertEquals("提现申请已提交", ((TextView) result.findViewById(R.id.tv_msg)).getText().toString());
		result.findViewById(R.id.layout_action).performClick();
		assertEquals(WithdrawRecordActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		result.findViewById(R.id.btn_finish).performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void amountRulesRejectBadAmountsBeforeAnyRequest() throws Exception {
		WithdrawActivity activity = open();
		EditText money = activity.findViewById(R.id.et_money);
		// The button stays disabled while no amount is typed.
		assertFalse(activity.findViewById(R.id.btn_finish).isEnabled());
		// At most two decimals: a third one is refused.
		money.getText().append("50.01");
		assertEquals("50.01", money.getText().toString());
		money.getText().append("9");
		assertEquals("50.01", money.getText().toString());
		assertTrue(activity.findViewById(R.id.btn_finish).isEnabled());

		activity.findViewById(R.id.btn_finish).performClick();
		// 50.01 exceeds the 50.0 balance and is refused with a message that quotes the balance.
		assertEquals("只能提现50.0元以内金额", ShadowToast.getTextOfLatestToast());
		money.setText("0");
		activity.findViewById(R.id.btn_finish).performClick();
		// Zero passes the filter but is refused as an invalid amount.
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());

		// The add entry opens the account manager; an account change there reloads balance and accounts.
		LinearLayout accounts = activity.findViewById(R.id.layout_pay_account);
		accounts.getChildAt(2).performClick();
		Intent manager = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayAccountManagerActivity.class.getName(), manager.getComponent().getClassName());
		backend.answer("/client/account/user/1/getBanance", 80.0f);
		// A "changed" result from the manager makes the activity reload balance and accounts,
		// which is why the new balance of 80 appears.
		shadowOf(activity).receiveResult(manager, android.app.Activity.RESULT_OK, new Intent().putExtra("changed", true));
		waitFor(() -> "¥80.0".equals(((TextView) activity.findViewById(R.id.tv_available_balance)).getText().toString()));
		// None of the refused attempts ever reached the withdraw endpoint.
		assertEquals(null, backend.last("/client/account/user/1/withdraw"));
	}

	@Test
	public void withdrawRecordsPageUntilTheLastPage() throws Exception {
		backend.answer("/client/account/user/1/getWithdrawBills", WalletActivityTest.page(0, 2,
				Map.of("payType", "2", "payAcc", "ali@example.com", "withdrawDate", "2016-05-01", "statusDesc", "处理中", "amount", "10.00")));
		WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
		com.handmark.pulltorefresh.library.PullToRefreshListView list = activity.findViewById(R.id.listview);
		waitFor(() -> activity.records.size() == 1);
		android.view.View row = activity.adapter.getView(0, null, list.getRefreshableView());
		// payType 2 is shown with the Alipay label, a colon and the account.
		assertEquals("支付宝: ali@example.com", ((TextView) row.findViewById(R.id.tv_pay_account)).getText().toString());
		// The amount string is displayed as received, without reformatting.
		assertEquals("10.00", ((TextView) row.findViewById(R.id.tv_currentmoney)).getText().toString());
		assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

		backend.answer("/client/account/user/1/getWithdrawBills", WalletActivityTest.page(1, 2,
				Map.of("payType", "3", "payAcc", "wx-1", "withdrawDate", "2016-04-01", "statusDesc", "已到账", "amount", "5.00")));
		pullUp(list);
		waitFor(() -> activity.records.size() == 2);
		assertTrue(backend.last("/client/account/user/1/getWithdrawBills").body.contains("\"pageNo\":1"));
		// After page 1 of 2 arrives, pull-up is switched off, so no further page can be requested.
		assertEquals(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED, list.getMode());
	}
}
