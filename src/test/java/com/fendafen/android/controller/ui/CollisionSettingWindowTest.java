/*
 * Covers the collision-sensitivity screen. It loads the current level from the car snapshot,
 * connects through the gate, and sends the chosen level as an encrypted carcollision request. It
 * then closes either on the car's pushed acknowledgement or after a 30-second timeout. setUp logs
 * in and scripts the gate and snapshot replies, and each test scripts the carcollision token it
 * expects.
 */
package com.fendafen.android.controller.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.base.TestLogin;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CollisionSettingWindowTest extends AppTestCase {

	@org.junit.BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@org.junit.After
	public void dropStatics() throws Exception {
		TestLogin.resetSingletons();
	}


	@Before
	public void setUp() throws Exception {
		TestLogin.login("GUID-0001", 1);
		gate.answer("mgate.gateHandler.query", new JSONObject().put("code", 200).put("host", "127.0.0.1").put("port", gate.getPort()));
		gate.answer("mconnector.entryHandler.enter", new JSONObject().put("code", 200));
		// Level 2 in the snapshot must preselect the serious description.
		backend.answer("/client/carControl/getCarSnap", Collections.singletonMap("collisionLevel", "2"));
	}

	private CollisionSettingWindow open() throws Exception {
		CollisionSettingWindow w = Robolectric.buildActivity(CollisionSettingWindow.class).setup().get();
		// The loading dialog stays up while the snapshot and gate connection load; open returns
		// once it has closed.
		waitFor(() -> !w.getLoadingDialog().isShowing());
		return w;
	}

	@Test
	public void chosenLevelIsSentThroughTheGateAndTheCarsAckClosesTheScreen() throws Exception {
		gate.answer("mconnector.entryHandler.carcollision", new JSONObject().put("code", 200).put("token", "C1"));
		CollisionSettingWindow w = open();
		TextView desc = (TextView) w.findViewById(R.id.tv_desc);
		assertEquals(w.getString(R.string.collision_serious), desc.getText().toString());
		SeekBar bar = (SeekBar) w.findViewById(R.id.seekbar);
		// setProgress does not fire the stop-tracking callback the screen reacts to, so the test
		// calls it by hand.
		bar.setProgress(10);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(w.getString(R.string.collision_slight), desc.getText().toString());

		w.findViewById(R.id.btn_submit).performClick();
		// pendingData holds the token from the carcollision reply while the car's answer is
		// awaited.
		waitFor(() -> "C1".equals(w.pendingData));
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decodeBase64(TestLogin.WORK_KEY), "AES"));
		byte[] plain = aes.doFinal(Base64.decodeBase64(
				last("mconnector.entryHandler.carcollision").getString("ciphertext")));
		// A 37-byte payload whose byte 36 is 1 for the slight level chosen at progress 10.
		assertEquals(37, plain.length);
		assertEquals(1, plain[36]);

		// Subject 8201 with the matching token and result 200 must finish the screen with the
		// success toast.
		gate.push(new JSONObject().put("subject", 8201).put("token", "C1").put("result", 200).put("errorCode", 0));
		waitFor(() -> w.isFinishing());
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noAnswerFromTheCarTimesOutAfter30Seconds() throws Exception {
		gate.answer("mconnector.entryHandler.carcollision", new JSONObject().put("code", 200).put("token", "C2"));
		CollisionSettingWindow w = open();
		w.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "C2".equals(w.pendingData));
		// Advancing the main looper by 31 seconds passes the 30-second wait, so the timeout toast
		// shows and pendingData resets to "-1".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("设备没有响应，设置超时！请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("-1", w.pendingData);
	}

	@Test
	public void gateRefusalIsReported() throws Exception {
		// A failed gate query must surface as the server-connection error toast once loading ends.
		gate.answer("mgate.gateHandler.query", new JSONObject().put("code", 500));
		open();
		assertEquals("连接服务器异常！请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	private static JSONObject last(String route) {
		java.util.List<JSONObject> l = gate.requests(route);
		return l.get(l.size() - 1);
	}
}
