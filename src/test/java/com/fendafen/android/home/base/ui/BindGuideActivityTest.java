/*
 * Checks that a logged-in user without a car is sent to the bind guide on the first MainActivity
 * only. The guide's bind button must open the bind screen and finish itself, and a later
 * MainActivity must not start the guide again.
 */
package com.fendafen.android.home.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.home.base.TestLogin;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BindGuideActivityTest extends AppTestCase {

	@BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@After
	public void dropStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	private static boolean guideStarted(MainActivity main) {
		// Drains started intents until the guide is found; intents ahead of it are consumed, and
		// any after it stay queued.
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
			if (BindGuideActivity.class.getName().equals(i.getComponent().getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void guideShowsOnceForAUserWithoutACar() throws Exception {
		// Waits until isDebugMode turns true before logging in.
		waitFor(() -> Application.getInstance().isDebugMode());
		TestLogin.login(null, 0);
		assertTrue(guideStarted(Robolectric.buildActivity(MainActivity.class).setup().get()));

		BindGuideActivity guide = Robolectric.buildActivity(BindGuideActivity.class).setup().get();
		guide.findViewById(R.id.iv_gobind).performClick();
		assertEquals("com.fendafen.android.person.bind.ui.BindMainActivity",
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Going to bind also finishes the guide.
		assertTrue(guide.isFinishing());

		assertEquals(false, guideStarted(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}
}
