/*
 * Drives PointActivity under Robolectric, checking that the total comes from the launch intent,
 * that point details page in from the backend, and that a failed load-more retries the same page.
 */
package com.fendafen.android.person.point.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class PointActivityTest extends AppTestCase {

	/**
	 * Every reply claims two total pages, so after page 0 one more page can be loaded.
	 */
	private static Map<String, Object> page(int pageNo, Object... rows) {
		return Map.of("pageNo", pageNo, "totalPages", 2, "pageData", List.of(rows));
	}

	private static String pointAt(PointActivity activity, int position) {
		return ((TextView) activity.adapter.getView(position, null, activity.listView).findViewById(R.id.tv_point)).getText().toString();
	}

	@Test
	public void showsTheTotalFromTheExtraAndPagesTheDetails() throws Exception {
		backend.answer("/client/uc/getUserPointDetails", page(0, Map.of("title", "签到", "date", "2016-05-01", "point", 5),
				Map.of("title", "兑换", "date", "2016-05-02", "point", -3)));
		PointActivity activity = Robolectric.buildActivity(PointActivity.class,
				new Intent().putExtra("point", (CharSequence) new StringBuilder("128"))).setup().get();
		assertEquals("128", ((TextView) activity.findViewById(R.id.tv_totalpoint)).getText().toString());
		waitFor(() -> activity.adapter != null && activity.adapter.getCount() == 2);
		// Positive points gain a plus sign, negative ones keep their minus, and both end in 分.
		assertEquals("+5分", pointAt(activity, 0));
		assertEquals("-3分", pointAt(activity, 1));

		// a failed load-more asks for the same page again
		backend.answer("/client/uc/getUserPointDetails", 500, "busy", null);
		activity.listView.onScroll(activity.listView, 1, 1, 2);
		// The failed request asked for page 1; waiting for the dialog to close makes sure the
		// failure was handled before retrying.
		waitFor(() -> backend.last("/client/uc/getUserPointDetails").body.contains("\"pageNo\":1") && !activity.loadingDialog.isShowing());
		backend.answer("/client/uc/getUserPointDetails", page(1, Map.of("title", "活动", "date", "2016-05-03", "point", 0)));
		activity.listView.onScroll(activity.listView, 1, 1, 2);
		waitFor(() -> activity.adapter.getCount() == 3);
		// The retry asks for page 1 again, and its row is appended after the first two; zero shows
		// with no sign.
		assertTrue(backend.last("/client/uc/getUserPointDetails").body.contains("\"pageNo\":1"));
		assertEquals("0分", pointAt(activity, 2));
	}
}
