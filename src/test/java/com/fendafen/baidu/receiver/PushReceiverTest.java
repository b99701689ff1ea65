package com.fendafen.baidu.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.fendafen.android.R;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.person.account.ui.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushReceiverTest extends FreshAppTestCase {

	@After
	public void noBind() {
		PushManager.setTestBindResult(null, null);
	}

	@Test
	public void theBoundPushIdsGoWithTheAccountRequests() throws Exception {
		backend.clear();
		PushManager.setTestBindResult("bdu1", "bdc1");
		PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
		// Robolectric (binary resources) does not register manifest receivers: hand the stand-in's
		// broadcast to the receiver the manifest names for it, as the system would.
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = shadowOf(app).getBroadcastIntents().get(0);
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(bind, 0);
		assertEquals(PushReceiver.class.getName(), receivers.get(0).activityInfo.name);
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, bind);
		assertEquals("bdc1", PushReceiver.getChannelId());

		backend.answer("/client/account/register", "ok");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.phone)).setText("13800000000");
		((EditText) register.findViewById(R.id.password)).setText("secret1");
		((EditText) register.findViewById(R.id.auth_code)).setText("1234");
		((android.widget.CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
		register.findViewById(R.id.btn_register).performClick();
		waitFor(() -> backend.last("/client/account/register") != null);
		String body = backend.last("/client/account/register").body;
		assertTrue(body, body.contains("\"bdUid\":\"bdu1\"") && body.contains("\"bdCid\":\"bdc1\""));
	}
}
