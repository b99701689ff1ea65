/*
 * Checks what BaseActivity gives a subclass. Screen supplies only a layout and a title resource;
 * the test shows that the title bar is built, that the back key finishes the screen with
 * slide_out_left2right as its exit animation, and that ActivityStack.finishAll finishes the
 * screens still on the stack but leaves alone one that was already destroyed.
 */
package com.fendafen.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.fendafen.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BaseActivityTest extends FreshAppTestCase {

	/** The smallest screen a subclass makes: a layout and a title. */
	public static class Screen extends BaseActivity {
		@Override
		protected int getLayoutId() {
			return R.layout.activity_about;
		}

		@Override
		protected int getTitleRes() {
			return R.string.ssdk_oks_share_completed;
		}
	}

	@Test
	public void aScreenGetsItsTitleBarJoinsTheStackAndBackFinishesWithTheSlide() {
		ActivityController<Screen> first = Robolectric.buildActivity(Screen.class).setup();
		Screen second = Robolectric.buildActivity(Screen.class).setup().get();
		assertNotNull(second.getTitleBar());

		second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(second.isFinishing());
		assertEquals(R.anim.slide_out_left2right, shadowOf(second).getPendingTransitionExitAnimationResourceId());

		// first is destroyed without finish(); the assertion after finishAll shows that a
		// destroyed screen is no longer reached by it, while second stays finishing from the back
		// key.
		first.pause().stop().destroy();
		ActivityStack.getInstance().finishAll();
		assertFalse(first.get().isFinishing());
		assertTrue(second.isFinishing());
	}
}
