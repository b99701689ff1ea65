/*
 * Checks how SystemBroadcastReceiver handles DUPLICATELOGIN. With MainActivity reported on top, it
 * asks the server whether the session still holds, staying logged in on "1" and logging out to
 * LoginActivity on "0"; in the background it sends no request at all. foreground() makes the
 * ActivityManager report MainActivity as the top task, and duplicateLogin() delivers the broadcast
 * straight to a new receiver and runs the looper.
 */
package com.fendafen.android.base.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;

import org.junit.Test;

import java.util.Collections;

public class SystemBroadcastReceiverTest extends FreshAppTestCase {

	private static void foreground(Application app) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, "com.fendafen.android.base.MainActivity");
		// Without this, the ActivityManager shadow reports no tasks, and the second test shows the
		// receiver then ignores the broadcast.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private static void duplicateLogin(Application app) {
		// Delivered as the system does for the manifest's receiver.
		new SystemBroadcastReceiver().onReceive(app, new Intent("com.fendafen.message.DUPLICATELOGIN"));
		idle();
	}

	@Test
	public void duplicateLoginAsksTheServerAndALostSessionGoesToLogin() throws Exception {
		Application app = login();
		foreground(app);
		backend.answer("/client/account/checkloginstatus", "1");
		duplicateLogin(app);
		waitFor(() -> backend.last("/client/account/checkloginstatus") != null);
		// The check sends the session's login data, "salt" from FreshAppTestCase.LOGIN.
		assertTrue(backend.last("/client/account/checkloginstatus").body.contains("\"loginData\":\"salt\""));
		// Runs the handling of the reply before checking that the session stays.
		idle();
		assertTrue(app.checkLoggedIn());
		assertNull(shadowOf(app).getNextStartedActivity());

		backend.answer("/client/account/checkloginstatus", "0");
		duplicateLogin(app);
		// The logout follows the reply asynchronously, so the test waits instead of asserting at
		// once.
		waitFor(() -> !app.checkLoggedIn());
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals("com.fendafen.android.person.account.ui.LoginActivity", login.getComponent().getClassName());
		// The login screen gets logoutType 1005, the same value a 1005 reply produces in
		// ApiServiceTest.
		assertEquals(1005, login.getIntExtra("logoutType", 0));
	}

	@Test
	public void inTheBackgroundTheBroadcastIsIgnored() {
		// backend is shared by the whole class, so requests from the earlier test are cleared
		// first.
		backend.clear();
		Application app = login();
		duplicateLogin(app);
		assertTrue(app.checkLoggedIn());
		// Without foreground(), no status check is sent at all.
		assertFalse(backend.requests().stream().anyMatch(r -> r.path.endsWith("checkloginstatus")));
	}
}
