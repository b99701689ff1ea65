/*
 * Drives CouponActivity under Robolectric against the stubbed backend. The tests check that
 * coupons load by status tab, that rows render and open a web page, that tabs and the voucher page
 * trigger reloads, and that failures show a toast without advancing the page number. Each test
 * queues a backend answer before building the activity, because setup starts the first load.
 */
package com.fendafen.android.person.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.widget.indicator.FendaFenIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class CouponActivityTest extends AppTestCase {

	/**
	 * backend is static and shared across tests, so its recorded requests are cleared first;
	 * otherwise loads() would also count requests from an earlier test.
	 */
	@org.junit.Before
	public void forget() {
		backend.clear();
	}

	private static long loads() {
		return backend.requests().stream().filter(r -> r.path.equals("/client/uc/getUserCoupons")).count();
	}

	/**
	 * Builds a reply with one page (pageNo 0 of 1), so the list has nothing more to fetch; with no
	 * arguments the page is empty.
	 */
	private static Map<String, Object> page(Object... coupons) {
		return Map.of("pageNo", 0, "totalPages", 1, "pageData", List.of(coupons));
	}

	@Test
	public void tabsLoadCouponsByStatusAndARowOpensItsPage() throws Exception {
		backend.answer("/client/uc/getUserCoupons", page(Map.of("id", "7", "name", "洗车券", "couponType", "C", "amount", 20,
				"startDate", "2016-05-01", "expireDate", "2016-06-01", "url", "http://127.0.0.1:18089/h5/coupon.html")));
		CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
		waitFor(() -> activity.coupons.size() == 1);
		// The first tab's status travels under the pageData key as "0".
		assertTrue(backend.last("/client/uc/getUserCoupons").body.contains("\"pageData\":\"0\""));
		View row = activity.adapter.getView(0, null, activity.listView);
		assertEquals("20", ((TextView) row.findViewById(R.id.tv_denomination)).getText().toString());
		// Coupon type "C" is labelled 现金券, and the amount 20 shows with no unit.
		assertEquals("现金券", ((TextView) row.findViewById(R.id.tv_robot_coupon)).getText().toString());
		assertEquals("2016-05-01--2016-06-01", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

		activity.listView.performItemClick(row, 0, 0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		// Clicking a row opens the coupon's own url with "?id=" plus its id appended, and asks the
		// web page to authenticate.
		assertEquals("http://127.0.0.1:18089/h5/coupon.html?id=7", web.getStringExtra("dx-webview-url"));
		assertTrue(web.getBooleanExtra("dx-webview-need_auth", false));

		// Tapping the third tab (已使用) reloads the list with status "2".
		backend.answer("/client/uc/getUserCoupons", page());
		FendaFenIndicator indicator = activity.findViewById(R.id.indicator);
		Rect tab = new Rect();
		indicator.getChildAt(2).getGlobalVisibleRect(tab);
		long now = SystemClock.uptimeMillis();
		// A DOWN and then an UP at the centre of the third tab, with one shared timestamp,
		// simulate a tap.
		indicator.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tab.centerX(), tab.centerY(), 0));
		indicator.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, tab.centerX(), tab.centerY(), 0));
		// The list empties as soon as the tab is tapped, before the reload's reply arrives.
		assertEquals(0, activity.coupons.size());
		waitFor(() -> backend.last("/client/uc/getUserCoupons").body.contains("\"pageData\":\"2\""));
	}

	@Test
	public void voucherPageOpensForAResultAndReloadsTheTabOnReturn() throws Exception {
		backend.answer("/client/uc/getUserCoupons", page());
		CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
		waitFor(() -> loads() == 1);
		activity.findViewById(R.id.bt_goto_voucher).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertTrue(web.getStringExtra("dx-webview-url"), web.getStringExtra("dx-webview-url").endsWith("/evoucher.html"));
		// Returning from the voucher page with RESULT_OK must trigger a second load.
		shadowOf(activity).receiveResult(web, android.app.Activity.RESULT_OK, null);
		waitFor(() -> loads() == 2);
	}

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
		// Three total pages leave more to fetch after page 0, so scrolling can load more.
		backend.answer("/client/uc/getUserCoupons", Map.of("pageNo", 0, "totalPages", 3, "pageData", List.of()));
		CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
		waitFor(() -> activity.totalPages == 3);
		backend.answer("/client/uc/getUserCoupons", 0, "网络异常", null);
		// First visible item 1 plus 1 visible item equals the total of 2, which puts the last row
		// in view.
		activity.listView.onScroll(activity.listView, 1, 1, 2);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()) && !activity.getLoadingDialog().isShowing());
		backend.answer("/client/uc/getUserCoupons", page());
		activity.listView.onScroll(activity.listView, 1, 1, 2);
		waitFor(() -> loads() == 3);
		// Request 1 fetched page 0 and request 2 failed on page 1. The retry still asks for page
		// 1, so a failure does not advance the page.
		assertTrue(backend.last("/client/uc/getUserCoupons").body.contains("\"pageNo\":1"));
	}

	@Test
	public void aServerErrorShowsItsMessage() throws Exception {
		backend.answer("/client/uc/getUserCoupons", 0, "登录已过期", null);
		Robolectric.buildActivity(CouponActivity.class).setup();
		waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
	}
}
