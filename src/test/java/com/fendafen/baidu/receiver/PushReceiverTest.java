/*
 * Runs PushReceiver together with the Baidu PushManager test hooks under Robolectric. The first
 * test logs in, reports MainActivity as the running top activity, and follows a notification click
 * into MessageListActivity. A pushed message then joins that list, and the broadcast for
 * SystemBroadcastReceiver, with checkloginstatus answered "0", ends in logout and LoginActivity.
 * The second binds fixed push ids and expects them in the register request. Because manifest
 * receivers are not registered here, deliverLast plays the system's part after each push step.
 */
package com.fendafen.baidu.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.android.pushservice.PushManager;
import com.fendafen.android.R;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.base.broadcast.SystemBroadcastReceiver;
import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.home.base.ui.MessageListActivity;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.person.account.ui.RegisterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PushReceiverTest extends FreshAppTestCase {

	@After
	public void noBind() {
		// Clears the bind result that the second test sets, so it cannot carry over into later
		// tests.
		PushManager.setTestBindResult(null, null);
	}

	/**
	 * Robolectric (binary resources) does not register manifest receivers: hands the last broadcast
	 * that the manifest names this receiver for to it, as the system would (the app's init may
	 * broadcast in between, from its own thread).
	 */
	private static void deliverLast(Class<? extends BroadcastReceiver> expected) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The scan runs newest first, so broadcasts left by earlier steps or by the app's start-up
		// are passed over for the latest match.
		for (int i = sent.size() - 1; i >= 0; i--) {
			// Resolving through the package manager uses the manifest's intent filters, and only
			// the first resolved receiver is compared.
			List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(sent.get(i), 0);
			if (!receivers.isEmpty() && expected.getName().equals(receivers.get(0).activityInfo.name)) {
				// A new instance per delivery, as the system creates one for each broadcast to a
				// manifest receiver.
				expected.newInstance().onReceive(app, sent.get(i));
				idle();
				return;
			}
		}
		// Reached when no sent broadcast resolves to the expected receiver.
		throw new AssertionError("no broadcast for " + expected.getName());
	}

	@Test
	public void aTappedNotificationOpensTheListAMessageJoinsItAndALostSessionLogsOut() throws Exception {
		com.fendafen.android.base.Application app = login();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class.getName());
		// The shadow ActivityManager reports this single task, whose top is MainActivity.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// A single page holding one message, so the list must end with exactly one data row.
		backend.answer("/client/account/user/getMsgByPaging", Map.of("pageNo", 0, "totalPages", 1, "pageData",
				List.of(Map.of("id", 3, "category", 1, "msgType", 1, "title", "保养提醒", "status", 1))));

		PushManager.deliverTestNotificationClick(app, "新消息", "违章提醒", null);
		deliverLast(PushReceiver.class);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("open_with_push", false));
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
		// The adapter also counts the pull-to-refresh list's header and footer views, so they are
		// taken off.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);

		backend.answer("/client/account/checkloginstatus", "0");
		PushManager.deliverTestMessage(app, "{\"id\":9,\"category\":1,\"msgType\":1,\"title\":\"违章提醒\",\"status\":0}", null);
		deliverLast(PushReceiver.class);
		// The pushed message (id 9) is now the first data row, ahead of the one loaded from the
		// backend.
		assertEquals("违章提醒", ((PushMessage) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getTitle());
		deliverLast(SystemBroadcastReceiver.class);
		waitFor(() -> !app.checkLoggedIn());
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		list.finishWithAnimation();
		// Because the list was opened with open_with_push, closing it starts MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBoundPushIdsGoWithTheAccountRequests() throws Exception {
		backend.clear();
		PushManager.setTestBindResult("bdu1", "bdc1");
		// With a bind result set, startWork sends the broadcast that PushReceiver gets next, and
		// after delivery the receiver exposes the channel id.
		PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
		deliverLast(PushReceiver.class);
		assertEquals("bdc1", PushReceiver.getChannelId());

		backend.answer("/client/account/register", "ok");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.phone)).setText("13800000000");
		((EditText) register.findViewById(R.id.password)).setText("secret1");
		((EditText) register.findViewById(R.id.auth_code)).setText("1234");
		((android.widget.CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
		// All four inputs are filled before the click, and the test then waits for the register
		// request the click leads to.
		register.findViewById(R.id.btn_register).performClick();
		waitFor(() -> backend.last("/client/account/register") != null);
		String body = backend.last("/client/account/register").body;
		// The body doubles as the failure message, so a failing run shows what was sent.
		assertTrue(body, body.contains("\"bdUid\":\"bdu1\"") && body.contains("\"bdCid\":\"bdc1\""));
	}
}
