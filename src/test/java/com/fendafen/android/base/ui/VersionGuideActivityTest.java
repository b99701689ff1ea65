/*
 * Walks the version guide pager on a first run with nobody logged in. Only the last page's finish
 * button may end the guide; it clears the first-run flag and opens the login screen.
 */
package com.fendafen.android.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.View;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VersionGuideActivityTest extends AppTestCase {

	/** The page's finish button, if the page is shown and the button visible. */
	private static View finishButtonOnPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page whose left edge equals the pager's scroll offset is the one shown. Its
			// finish button is returned only when visible, so null means either no page at that
			// offset or a hidden button.
			if (page.getLeft() == pager.getScrollX()) {
				View button = page.findViewById(R.id.btn_finish);
				return button.getVisibility() == View.VISIBLE ? button : null;
			}
		}
		return null;
	}

	@Test
	public void onlyTheLastPageFinishesTheGuideAndOpensTheLogin() {
		// a first run, logged out
		Application.getInstance().getSettings().setCurrentVersionLaunched(new SparseBooleanArray());
		Application.getInstance().getSessionStore();
		Application.getInstance().onLogout();
		VersionGuideActivity a = Robolectric.buildActivity(VersionGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		idle();
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(null, finishButtonOnPage(pager));
		// Jumps to the third page without smooth scrolling, so scrollX reaches that page's left
		// edge after one idle.
		pager.setCurrentItem(2, false);
		idle();
		assertTrue(AppUtils.isFirstRun(a));
		finishButtonOnPage(pager).performClick();
		assertFalse(AppUtils.isFirstRun(a));
		assertTrue(a.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
