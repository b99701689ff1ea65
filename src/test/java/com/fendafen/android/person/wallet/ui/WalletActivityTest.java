/*
 * Covers WalletActivity and BalanceActivity. The wallet loads the user's wealth, shows the totals,
 * and its entries start the balance, withdraw and pay-account screens. Balance details load page
 * by page. Scrolling until the last row shows requests the next page, until the page number
 * reaches totalPages - 1. page is package-visible because WithdrawActivityTest builds its paged
 * answers with it.
 */
package com.fendafen.android.person.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.costum.android.widget.LoadMoreListView;
import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WalletActivityTest extends AppTestCase {

	@Test
	public void walletShowsWealthAndOpensItsScreens() throws Exception {
		backend.answer("/client/uc/getUserWealth", Map.of("cashAmount", 100.5, "freezeAmount", 20, "depositAmount", 300));
		WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
		TextView total = activity.findViewById(R.id.tv_totalmoney);
		// The total is cashAmount plus freezeAmount, 100.5 + 20 = 120.50 at two decimals;
		// depositAmount 300 is shown on its own as 300.00.
		waitFor(() -> "¥120.50".equals(total.getText().toString()));
		assertEquals("¥300.00", ((TextView) activity.findViewById(R.id.tv_rentmoney)).getText().toString());

		activity.findViewById(R.id.ll_balance).performClick();
		assertEquals(BalanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.ll_withdraw).performClick();
		assertEquals(WithdrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.layout_my_bank_card).performClick();
		// The bank-card entry opens the pay-account manager, not a card screen.
		assertEquals(PayAccountManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The recharge entry is disabled.
		assertFalse(activity.findViewById(R.id.ll_recharge).isEnabled());
	}

	@Test
	public void balanceDetailsShowSignedAmountsAndLoadTheNextPageAtTheEnd() throws Exception {
		backend.answer("/client/uc/getUserBillDetails", page(0, 2, row("奖励", "12.34"), row("提现", "-5")));
		BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		LoadMoreListView list = activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Amounts are shown with one decimal and a "+" on positives: "12.34" appears as "+12.3"
		// and "-5" as "-5.0".
		assertEquals("+12.3", amountAt(list, 0));
		assertEquals("-5.0", amountAt(list, 1));
		assertTrue(backend.last("/client/uc/getUserBillDetails").body.contains("\"pageNo\":0"));

		// currentmoney given as the text "null" is rendered as 0.0 instead of failing.
		backend.answer("/client/uc/getUserBillDetails", page(1, 2, row("奖励", "null")));
		// First visible 1, one visible, total 2 puts the last row on screen and requests page 1.
		list.onScroll(list, 1, 1, 2);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(backend.last("/client/uc/getUserBillDetails").body.contains("\"pageNo\":1"));
		assertEquals("0.0", amountAt(list, 2));
		// Page 1 of 2 was the last one: scrolling to the end asks for nothing more.
		backend.clear();
		list.onScroll(list, 2, 1, 3);
		// Idling gives a posted load the chance to run, so the zero count proves that none was
		// made.
		idle();
		assertEquals(0, backend.requests().size());
	}

	static Map<String, Object> page(int pageNo, int totalPages, Object... rows) {
		return Map.of("pageNo", pageNo, "totalPages", totalPages, "pageData", Arrays.asList(rows));
	}

	private static Map<String, String> row(String title, String money) {
		// Only the title and amount vary; the amount is passed as a string, as the activity parses
		// it.
		return Map.of("title", title, "time", "2016-05-01", "currentmoney", money);
	}

	private static String amountAt(LoadMoreListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return ((TextView) adapter.getView(position, null, list).findViewById(R.id.tv_currentmoney)).getText().toString();
	}
}
