/*
 * Checks code entry in DiscountActivity. An empty field only raises a prompt toast. A stubbed
 * success reply fills the reward panel, and a stubbed failure shows the server's message in the
 * invalid panel. Both outcomes reuse one activity, so each reply must also hide the other
 * outcome's panel.
 */
package com.fendafen.android.home.discount.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.AreaDLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class DiscountActivityTest extends AppTestCase {

	private static String text(DiscountActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void applyingACodeShowsTheRewardOrTheServerError() throws Exception {
		AreaDLogin.login("g1", 0);
		DiscountActivity activity = Robolectric.buildActivity(DiscountActivity.class).setup().get();
		activity.findViewById(R.id.btn_input).performClick();
		assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());

		Map<String, Object> reward = new HashMap<>();
		reward.put("amount", 12.5);
		reward.put("parentUserAcc", "13700000000");
		reward.put("rewardDesc", "首单立减");
		backend.answer("/client/uc/applyInvitationCode", reward);
		((EditText) activity.findViewById(R.id.et_input)).setText("ABC123");
		activity.findViewById(R.id.btn_input).performClick();
		waitFor(() -> activity.findViewById(R.id.ll_discount).getVisibility() == View.VISIBLE);
		// The entered code travels in the request body under the data key.
		assertTrue(backend.last("/client/uc/applyInvitationCode").body.contains("\"data\":\"ABC123\""));
		assertEquals("12.5", text(activity, R.id.tv_money));
		// The account line is a fixed prefix followed by parentUserAcc from the reply.
		assertEquals("推荐账户：13700000000", text(activity, R.id.tv_account));
		assertEquals("首单立减", text(activity, R.id.tv_desc));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_invalid).getVisibility());

		// The four-argument answer stubs a failure with status 0 and a message; that message, not
		// a local text, must end up in tv_error.
		backend.answer("/client/uc/applyInvitationCode", 0, "优惠码已使用", null);
		((EditText) activity.findViewById(R.id.et_input)).setText("USED1");
		activity.findViewById(R.id.btn_input).performClick();
		waitFor(() -> activity.findViewById(R.id.ll_invalid).getVisibility() == View.VISIBLE);
		assertEquals("优惠码已使用", text(activity, R.id.tv_error));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_discount).getVisibility());
	}
}
