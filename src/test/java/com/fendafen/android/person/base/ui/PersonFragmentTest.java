/*
 * Shows PersonFragment in a plain Activity and checks what it displays and which screen each row
 * opens. It does so logged out, logged in with a null guid, and logged in with guid "g1". Logged
 * in, it fetches the user's assets and reads the Umeng update response, both asynchronously, so
 * the test waits for the texts before asserting.
 */
package com.fendafen.android.person.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.person.account.ui.AccountManageActivity;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.person.bind.ui.BindMainActivity;
import com.fendafen.android.person.point.ui.PointActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PersonFragmentTest extends FreshAppTestCase {

	private Activity host;
	private PersonFragment fragment;

	@Before
	public void setUp() {
		backend.clear();
	}

	@After
	public void noUpdate() {
		// The update response is static; resetting it keeps "2.0" from leaking into other tests.
		UmengUpdateAgent.setUpdateResponse(null);
	}

	private void show() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		fragment = PersonFragment.newInstance();
		// commitNow attaches the fragment synchronously, so its view exists once this returns.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		idle();
	}

	private String text(int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a row and returns the class of the started screen. If the screen was started through
	 * the application context instead of the host, the host shadow has nothing queued, so the
	 * application's shadow is checked. If both are empty, the test fails on null.
	 */
	private String clickAndGetStarted(int id) {
		fragment.getView().findViewById(id).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void loggedOutShowsTheLoginPromptAndSendsGatedRowsToLogin() {
		show();
		assertEquals(host.getString(R.string.default_registlogininfo), text(R.id.tv_username));
		// Logged out, the wallet block is gone and gated rows lead to login, while About and
		// feedback still open directly.
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_wallet_content).getVisibility());
		assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.rl_user));
		assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.ll_bind));
		assertEquals(AboutActivity.class.getName(), clickAndGetStarted(R.id.ll_about));
		assertEquals(CommentActivity.class.getName(), clickAndGetStarted(R.id.ll_comment));
	}

	@Test
	public void loggedInShowsTheUserAssetsAndANewVersion() throws Exception {
		AreaDLogin.login(null, 0);
		backend.answer("/client/uc/getUserAllAssets", Map.of("cashAmount", 12.5, "totalPoint", "300", "couponAmount", 20.0));
		UmengUpdateAgent.setUpdateResponse(new UpdateResponse("2.0"));
		show();
		// Both texts arrive asynchronously, and waiting on only one could let the other assertions
		// run too early.
		waitFor(() -> text(R.id.tv_wallet).length() > 0 && text(R.id.tv_newversion).contains("2.0"));
		// cashAmount 12.5 shows with two decimals as "¥12.50", while couponAmount 20.0 shows as
		// "¥20" with none.
		assertEquals("¥12.50", text(R.id.tv_wallet));
		assertEquals("300", text(R.id.tv_point));
		assertEquals("¥20", text(R.id.tv_ticket));
		// The phone comes from the logged-in user, not from the assets reply.
		assertEquals("13800000000", text(R.id.tv_phone));

		assertEquals(AccountManageActivity.class.getName(), clickAndGetStarted(R.id.rl_user));
		assertEquals(BindMainActivity.class.getName(), clickAndGetStarted(R.id.ll_bind));
		fragment.getView().findViewById(R.id.ll_point).performClick();
		Intent point = shadowOf(host).getNextStartedActivity();
		assertEquals(PointActivity.class.getName(), point.getComponent().getClassName());
		// The point total from the reply, "300", is passed on as the "point" extra.
		assertEquals("300", point.getCharSequenceExtra("point").toString());
		fragment.getView().findViewById(R.id.ll_equipmentupgrade).performClick();
		// Logged in with a null guid, upgrade only toasts and starts nothing.
		assertEquals("请先绑定", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upgradeOpensForABoundCar() {
		// With guid "g1" the same upgrade row opens the firmware repair screen.
		AreaDLogin.login("g1", 0);
		backend.answer("/client/uc/getUserAllAssets", Map.of("cashAmount", 0.0, "totalPoint", "0", "couponAmount", 0.0));
		show();
		assertEquals(EmergencyBLEFixActivity.class.getName(), clickAndGetStarted(R.id.ll_equipmentupgrade));
	}
}
