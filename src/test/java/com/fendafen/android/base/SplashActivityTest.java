/*
 * Checks where SplashActivity leads: on a first run to VersionGuideActivity once init data is
 * ready, and on later runs to LoginActivity without a session or to MainActivity with one.
 * splashTarget builds a splash, moves the paused main looper 2 s on, and returns the class of the
 * activity it started.
 */
package com.fendafen.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendafen.android.util.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends FreshAppTestCase {

	@Test
	public void firstRunOpensTheVersionGuideOnceInitDataIsReady() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash waits 1 s after the init broadcast: the paused main looper's clock is moved on.
		waitFor(() -> {
			// The clock moves inside the condition, so every check also advances it by 100 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return splash.isFinishing();
		});
		assertEquals("com.fendafen.android.base.ui.VersionGuideActivity",
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterRunsOpenTheMainScreenWhenLoggedInAndLoginOtherwise() throws Exception {
		Application app = Application.getInstance();
		waitFor(() -> app.isDebugMode());
		// Marks the first run done, so the splash skips the guide.
		AppUtils.markFirstRunDone(app);
		assertEquals("com.fendafen.android.person.account.ui.LoginActivity", splashTarget());
		login();
		assertEquals("com.fendafen.android.base.MainActivity", splashTarget());
	}

	private static String splashTarget() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 2 s is past the splash's 1 s wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		// If nothing was started, getNextStartedActivity gives null and this line throws
		// NullPointerException.
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}
}
