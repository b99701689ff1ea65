/*
 * Drives MainActivity through tab switching and the back key, the new-version dot on the discovery
 * tab, the login prompt for car control without a session, and the lock-pattern check before car
 * commands. open() builds and sets up a new MainActivity, and back() sends a back key-down to it.
 * Most tests log in with FreshAppTestCase.login first; carControlWithoutLoginAsksForLogin opens
 * the screen without a session.
 */
package com.fendafen.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.lockpattern.FendafenUpdateLockPatternActivity;
import com.fendafen.android.home.base.ui.HomeFragment;
import com.fendafen.android.insurance.ui.InsuranceHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MainActivityTest extends FreshAppTestCase {

	private MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void back(MainActivity main) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void tabsSwapFragmentsAndBackReturnsHomeThenExitsOnTheSecondPress() {
		login();
		MainActivity main = open();
		idle();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);

		main.findViewById(R.id.tab_insurance).performClick();
		idle();
		assertTrue(main.findViewById(R.id.tab_insurance).isSelected());
		// The shared action bar hides on the insurance tab and comes back on the home tab.
		assertEquals(View.GONE, main.findViewById(R.id.rl_actionbar).getVisibility());
		boolean insuranceShown = false;
		for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
			// The insurance fragment is looked for among all attached fragments and must be the
			// one that is not hidden.
			insuranceShown |= f instanceof InsuranceHomeFragment && !f.isHidden();
		}
		assertTrue(insuranceShown);

		// Back from another tab returns to home instead of leaving; from home, the first press
		// only shows a toast and the second finishes the screen.
		back(main);
		idle();
		assertTrue(main.findViewById(R.id.tab_home).isSelected());
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_actionbar).getVisibility());
		back(main);
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aNewerExplorerVersionShowsTheDotUntilDiscoveryIsOpened() throws Exception {
		Map<String, Object> version = new HashMap<String, Object>();
		version.put("funcCode", "NEW_EXPLORER");
		version.put("funcVersion", 3);
		// funcVersion 3 is higher than any version a fresh UserHelper holds for NEW_EXPLORER, so
		// the dot shows once this list arrives.
		backend.answer("/client/account/getNewVersionInfo", Collections.singletonList(version));
		login();
		MainActivity main = open();
		View dot = main.findViewById(R.id.discovery_new_version);
		// The version list comes from backend asynchronously, so the test waits for the dot.
		waitFor(() -> dot.getVisibility() == View.VISIBLE);

		main.findViewById(R.id.tab_discovery).performClick();
		// Opening the tab hides the dot and stores version 3, so the module is no longer outdated.
		assertEquals(View.GONE, dot.getVisibility());
		assertFalse(UserHelper.getInstance().isModuleOutdated("NEW_EXPLORER", 3));
	}

	@Test
	public void carControlWithoutLoginAsksForLogin() {
		MainActivity main = open();
		main.findViewById(R.id.tab_carctrl).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		String started = "";
		// Drains every activity the Application started, because LoginActivity need not be the
		// first one.
		for (Intent i; (i = shadowOf(Application.getInstance()).getNextStartedActivity()) != null;) {
			started += i.getComponent().getShortClassName() + " ";
		}
		assertTrue(started, started.contains("LoginActivity"));
	}

	@Test
	public void aCarCommandFirstCreatesThenVerifiesTheLockPatternAndResult3LogsOut() {
		login();
		MainActivity main = open();
		main.findViewById(R.id.tab_carctrl).performClick();
		ShadowActivity shadow = shadowOf(main);
		// Empties the queue of started activities, so only what intercept starts is read below.
		while (shadow.getNextStartedActivity() != null) {
		}

		// The car control window hands every command to its interceptor.
		new LockCheckCallback(main).intercept();
		ShadowActivity.IntentForResult create = shadow.getNextStartedActivityForResult();
		assertEquals(1111, create.requestCode);
		assertEquals(FendafenUpdateLockPatternActivity.ACTION_CREATE_PATTERN, create.intent.getAction());

		haibison.android.lockpattern.utils.c.a(main.getApplicationContext(), "1234".toCharArray());
		// Second call: it asks for request 1112 and passes a forgot-pattern PendingIntent.
		new LockCheckCallback(main).intercept();
		ShadowActivity.IntentForResult verify = shadow.getNextStartedActivityForResult();
		assertEquals(1112, verify.requestCode);
		assertNotNull(verify.intent.getParcelableExtra(FendafenUpdateLockPatternActivity.EXTRA_PENDING_INTENT_FORGOT_PATTERN));

		// Result code 3 for the verify request ends the session and starts LoginActivity from the
		// Application.
		shadow.receiveResult(verify.intent, 3, new Intent());
		assertFalse(Application.getInstance().checkLoggedIn());
		assertEquals(null, haibison.android.lockpattern.utils.c.b(main.getApplicationContext()));
		assertEquals("com.fendafen.android.person.account.ui.LoginActivity",
				shadowOf(Application.getInstance()).getNextStartedActivity().getComponent().getClassName());
	}
}
