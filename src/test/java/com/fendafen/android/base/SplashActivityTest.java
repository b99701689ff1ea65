package com.fendafen.android.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends FreshAppTestCase {

	@Test
	public void firstRunOpensTheVersionGuideOnceInitDataIsReady() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash waits 1 s after the init broadcast: the paused main looper's clock is moved on.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return splash.isFinishing();
		});
		assertEquals("com.fendafen.android.base.ui.VersionGuideActivity",
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
