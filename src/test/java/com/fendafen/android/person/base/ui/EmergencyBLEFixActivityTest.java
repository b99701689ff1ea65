/*
 * Runs the emergency firmware repair screen through both of its steps. Step one asks the server
 * for the firmware version and downloads the file from a local Apache FtpServer. Step two asks for
 * the box's Bluetooth name and scans for it. The FTP server, its user and a generated firmware
 * file are built per test in a temporary folder, and the getVersion reply points at them,
 * including the MD5 the screen is expected to keep.
 */
package com.fendafen.android.person.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.util.Md5Util;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

public class EmergencyBLEFixActivityTest extends FreshAppTestCase {

	/**
	 * TemporaryFolder is deleted after each test; its root serves as the FTP user's home
	 * directory.
	 */
	@Rule
	public TemporaryFolder ftpHome = new TemporaryFolder();
	private FtpServer ftp;
	private String md5;

	@Before
	public void startFtp() throws Exception {
		backend.clear();
		// The guid "g1" is what the getVersion and getBluetoothInfo bodies are checked for.
		AreaDLogin.login("g1", 0);
		byte[] firmware = new byte[3000];
		// Fills the firmware with a known pattern so the digest below matches exactly what the
		// server serves.
		for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) i;
		File dir = ftpHome.newFolder("fw");
		Files.write(new File(dir, "box.bin").toPath(), firmware);
		// BigInteger with signum 1 treats the digest as positive, and %032x pads to 32 hex digits
		// so a digest with leading zero bytes keeps them.
		md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(firmware)));

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// The port must match the one given in the getVersion reply below.
		listener.setPort(21121);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("box");
		user.setPassword("pw");
		// The home is the folder root, so the reply's path "/fw/" plus "box.bin" reaches the file
		// written above.
		user.setHomeDirectory(ftpHome.getRoot().getAbsolutePath());
		factory.getUserManager().save(user);
		ftp = factory.createServer();
		ftp.start();
		backend.answer("/client/device/getVersion", Map.of("fileName", "box.bin", "md5", md5,
				"ftp", Map.of("ip", "127.0.0.1", "port", "21121", "account", "box", "password", "pw", "path", "/fw/")));
	}

	@After
	public void stopFtp() {
		// Stopping in @After frees the port for the next test's server.
		ftp.stop();
	}

	@Test
	public void stepOneFetchesTheFirmwareOverFtpThenStepTwoScansForTheBox() throws Exception {
		EmergencyBLEFixActivity activity = Robolectric.buildActivity(EmergencyBLEFixActivity.class).setup().get();
		TextView info = activity.findViewById(R.id.tv_info);
		activity.findViewById(R.id.btn_next).performClick();
		// The button is disabled while the download runs and enabled again when it ends, which is
		// what the wait below keys on.
		assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
		waitFor(() -> activity.findViewById(R.id.btn_next).isEnabled());
		assertEquals("已经准备好文件，请先点击下一步，然后插上设备", info.getText().toString());
		assertTrue(backend.last("/client/device/getVersion").body.contains("\"guid\":\"g1\""));
		// The MD5 from the reply is kept on the activity's settings.
		assertEquals(md5, activity.settings.getOsInfo().getMd5());

		backend.answer("/client/carBind/getBluetoothInfo", Map.of("btname", "Robot123", "btpassword", "1234"));
		activity.findViewById(R.id.btn_next).performClick();
		// the endless arrow animation would keep Robolectric's paused looper busy forever
		activity.stopAnimation();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Scanning starts once the Bluetooth reply has arrived, and a registered LE callback is
		// the sign of it.
		waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
		assertTrue(backend.last("/client/carBind/getBluetoothInfo").body.contains("\"guid\":\"g1\""));
		BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(other).setName("Robot999");
		BluetoothDevice box = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(box).setName("Robot123");
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
		scan.onLeScan(other, -60, new byte[0]);
		// A device whose name is not the btname from the reply is ignored, and the scan keeps
		// running.
		assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		scan.onLeScan(box, -50, new byte[0]);
		assertSame(box, activity.bluetoothDevice);
		// The device named "Robot123" is stored, and the scan callback is removed.
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
	}
}
