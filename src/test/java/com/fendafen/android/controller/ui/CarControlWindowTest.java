/*
 * Exercises the car-control popup against the scripted gate and backend. The window reads the car
 * snapshot and the allowed-command mask from the backend, queries the gate, enters the connector,
 * and then sends each command as an AES-encrypted payload. It waits for the car's result, which
 * the gate pushes back carrying the same token. setUp scripts every reply before the window opens,
 * and every test opens it through open(), which waits until the buttons are enabled. Static
 * singletons are reset before the class and after each test, so state from an earlier Application
 * cannot leak in.
 */
package com.fendafen.android.controller.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.base.TestLogin;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CarControlWindowTest extends AppTestCase {

	@org.junit.BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@org.junit.After
	public void dropStatics() throws Exception {
		TestLogin.resetSingletons();
	}


	/**
	 * Kept so tearDown can dismiss it; a test that has already closed the popup sets it to null.
	 */
	private CarControlWindow window;

	@Before
	public void setUp() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// This device id is what the gate query must send as clientId.
		shadowOf(tm).setDeviceId("IMEI42");
		TestLogin.login("GUID-0001", 1);
		// The query reply points the client back at the same fake gate, so the connector calls
		// that follow land there too.
		gate.answer("mgate.gateHandler.query", new JSONObject().put("code", 200).put("host", "127.0.0.1").put("port", gate.getPort()));
		gate.answer("mconnector.entryHandler.enter", new JSONObject().put("code", 200));
		// The token returned here becomes the window's lastCommandId and must match the token of
		// the pushed result.
		gate.answer("mconnector.entryHandler.pushctrl", new JSONObject().put("code", 200).put("token", "T1"));
		Map<String, String> snap = new HashMap<>();
		snap.put("onlineState", "1");
		snap.put("drivingStatus", "0");
		backend.answer("/client/carControl/getCarSnap", snap);
		// The mask 1 | 64 = 65 sets only the value-1 and value-64 bits, so whistle and open-door
		// are allowed while go-home (value 4) stays disabled.
		backend.answer("/client/carControl/getCarControlCmd", java.util.Collections.singletonMap("cmd", 1 | 64));
	}

	@After
	public void tearDown() {
		if (window != null) {
			window.dismiss();
		}
	}

	private View open() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		window = new CarControlWindow(host);
		window.show(host.getWindow().getDecorView());
		// The popup's views are reached through the latest popup window's content view.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The buttons start disabled and come on once the snapshot and the mask have loaded, so
		// waiting on whistle covers both.
		waitFor(() -> popup.findViewById(R.id.nc_whistle).isEnabled());
		return popup;
	}

	@Test
	public void whistleGoesThroughTheGateAndTheCarsResultIsShown() throws Exception {
		View popup = open();
		assertEquals("爱车处于在线保护状态", ((TextView) popup.findViewById(R.id.tv_info)).getText().toString());
		assertFalse(popup.findViewById(R.id.nc_gohome).isEnabled()); // bit 3 off
		assertTrue(popup.findViewById(R.id.nc_opendoor).isEnabled()); // bit 7 on
		assertEquals("{\"clientId\":\"IMEI42\"}", last("mgate.gateHandler.query").toString());
		JSONObject enter = last("mconnector.entryHandler.enter");
		assertEquals("13800000000", enter.getString("userAccount"));
		assertEquals("SALT2", enter.getString("salt2"));
		assertTrue(backend.last("/client/carControl/getCarControlCmd").body.contains("GUID-0001"));

		popup.findViewById(R.id.nc_whistle).performClick();
		// lastCommandId takes the token from the pushctrl reply, which shows that the send has
		// completed.
		waitFor(() -> "T1".equals(window.lastCommandId));
		String ciphertext = last("mconnector.entryHandler.pushctrl").getString("ciphertext");
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Decrypts with the work key the login reply carried, to inspect the exact command
		// payload.
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decodeBase64(TestLogin.WORK_KEY), "AES"));
		byte[] plain = aes.doFinal(Base64.decodeBase64(ciphertext));
		// 38 bytes: the 9-byte guid at offsets 4 to 12, the command bit at 36 and the mode flag at
		// 37.
		assertEquals(38, plain.length);
		assertArrayEquals("GUID-0001".getBytes(), Arrays.copyOfRange(plain, 4, 13));
		assertEquals(1, plain[36]); // whistle: bit 1
		assertEquals(1, plain[37]); // mode on

		// Subject 8200 carries a control result; its token must equal lastCommandId for the window
		// to match it to the pending command.
		gate.push(new JSONObject().put("subject", 8200).put("token", "T1").put("result", 200).put("errorCode", 0));
		waitFor(() -> "鸣笛成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(popup.findViewById(R.id.nc_whistle).isEnabled());
	}

	@Test
	public void carRefusesWhileIgnitionIsOn() throws Exception {
		View popup = open();
		popup.findViewById(R.id.nc_opendoor).performClick();
		waitFor(() -> "T1".equals(window.lastCommandId));
		// Result 500 with errorCode 4 must map to the ignition-on refusal toast.
		gate.push(new JSONObject().put("subject", 8200).put("token", "T1").put("result", 500).put("errorCode", 4));
		waitFor(() -> "爱车点火期间不能执行控制命令！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void collisionButtonOpensItsScreenAndClosesThePopupAndTheGate() throws Exception {
		View popup = open();
		assertTrue(popup.findViewById(R.id.nc_collision).isEnabled()); // online, not driving
		// context is the host activity given to the constructor, so its started intents are
		// checked.
		Activity host = (Activity) window.context;
		popup.findViewById(R.id.nc_collision).performClick();
		assertEquals(CollisionSettingWindow.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// Leaving for the collision screen also disconnects from the gate, so its client count
		// falls to zero.
		waitFor(() -> gate.clientCount() == 0);
		// The click already dismissed the popup, so tearDown must skip it.
		window = null;
	}

	@Test
	public void refusedSendShowsSendFailure() throws Exception {
		// Replaces setUp's pushctrl reply with a refusal and an empty token; it must come before
		// open().
		gate.answer("mconnector.entryHandler.pushctrl", new JSONObject().put("code", 500).put("token", "").put("msg", "busy"));
		View popup = open();
		popup.findViewById(R.id.nc_whistle).performClick();
		waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Returns the last request the gate received on the route; it throws if there was none.
	 */
	private static JSONObject last(String route) {
		java.util.List<JSONObject> l = gate.requests(route);
		return l.get(l.size() - 1);
	}
}
