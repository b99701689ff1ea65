/*
 * Tests the car-condition screen: its last inspection result, its voltage and coolant charts, an
 * inspection run over a Bluetooth box, and the report screen it opens. setUp logs in with guid g1
 * and stubs the statistics, box-info and latest-inspection endpoints. open() waits until the score
 * and box info are loaded, and connect() walks through the LE scan, the GATT connection and the
 * first write. reply() and lastCommand() then play the box's side of each command exchange. A run
 * ends either with an upload and a new score or with the box's error message, and report() checks
 * the graded health rows.
 */
package com.fendafen.android.home.carcondition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.BytesUtil;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.person.bind.helper.ObdParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CarConditionActivityTest extends AppTestCase {

	/**
	 * Service, characteristic and descriptor ids the fake box exposes; the activity must find them
	 * by these values to write commands and receive notifications.
	 */
	private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
	private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Builds a map from alternating keys and values; an odd count throws
	 * ArrayIndexOutOfBoundsException and a key that is not a String throws ClassCastException.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Measures, lays out and draws a view into a 480 by 300 bitmap, so the chart's drawing code
	 * runs with the stubbed statistics.
	 */
	private static void draw(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 300);
		v.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
	}

	@Before
	public void setUp() {
		backend.clear();
		// g1 is the guid that every request checked below must carry.
		AreaDLogin.login("g1", 0);
		backend.answer("/client/carDriving/getEquStatis", Arrays.asList(
				map("theDate", "2016-05-01", "maxBattVolt", 140, "minBattVolt", 121, "maxCoolantTemp", 95, "minCoolantTemp", 40),
				map("theDate", "2016-05-02", "maxBattVolt", 142, "minBattVolt", 118, "maxCoolantTemp", 99, "minCoolantTemp", 38)));
		// During the scan the box is recognised by btname BOX-1, and its password is what the
		// first write after connecting is built from.
		backend.answer("/client/carBind/getBluetoothInfo", map("btname", "BOX-1", "btpassword", "123456", "guid", "g1"));
		// Latest result: score 85, one fault with code 0100, and two health items. 0142's raw
		// 11300 is shown as 11.30V and graded low against the factor's min of 12.0.
		backend.answer("/client/health/getTheLatestCarINSP", map("scores", 85, "rpTime", "2016-05-01 10:00:00",
				"faultDataItems", Collections.singletonList(map("systemId", 1, "faultCode", "0100", "faultCodeEx", "00")),
				"healthDataItems", Arrays.asList(map("itemCode", "0142", "itemValue", 11300, "status", 1),
						map("itemCode", "FUEL", "itemName", "燃油消耗率", "finalValue", "8.5L", "status", 1))));
	}

	/** Opens the report the intent carries, with the server's health factors, and returns the health rows. */
	private static ExpandableListView report(Intent intent) throws Exception {
		// Factors are stubbed here because the report screen fetches them when it is created; only
		// 0142 is given a range.
		backend.answer("/client/health/getCarHealthFactors", Collections.singletonList(map("itemCode", "0142", "min", 12.0, "max", 15.0)));
		InspectionResultActivity result = Robolectric.buildActivity(InspectionResultActivity.class, intent).setup().get();
		ExpandableListView list = result.findViewById(R.id.lv_result);
		// All five groups must be built before rows are read, and the health group is the fifth.
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 5);
		return list;
	}

	/** The battery row of the health group (type 4, the last): its value, shown as low against min 12.0. */
	private static void assertBatteryLow(ExpandableListView list) {
		View row = list.getExpandableListAdapter().getChildView(4, 0, false, null, list);
		assertEquals("蓄电池电压", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("11.30V", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_level).getVisibility());
		assertTrue(!row.findViewById(R.id.iv_level).isSelected());
	}

	private CarConditionActivity open() throws Exception {
		CarConditionActivity activity = Robolectric.buildActivity(CarConditionActivity.class).setup().get();
		// An inspection needs both the latest result and the box's Bluetooth info, so tests wait
		// for both before pressing the button.
		waitFor(() -> "85".equals(text(activity, R.id.tv_score)) && activity.equBTInfo != null);
		return activity;
	}

	@Test
	public void showsTheLastResultAndTheCurvesAndOpensTheReport() throws Exception {
		CarConditionActivity activity = open();
		waitFor(() -> backend.last("/client/carDriving/getEquStatis") != null);
		String body = backend.last("/client/carDriving/getEquStatis").body;
		// The statistics request asks by day with offset 30 for g1, and the latest-result request
		// sends the guid as data.
		assertTrue(body, body.contains("\"type\":\"day\"") && body.contains("\"offset\":30") && body.contains("\"guid\":\"g1\""));
		assertTrue(backend.last("/client/health/getTheLatestCarINSP").body.contains("\"data\":\"g1\""));
		draw(activity.findViewById(R.id.chart_voltage));
		draw(activity.findViewById(R.id.chart_cooling));

		activity.findViewById(R.id.tv_report).performClick();
		Intent report = shadowOf(activity).getNextStartedActivity();
		// The stored fault code 0100 reaches the report as P0100.
		assertTrue(report.getStringExtra("inspection_result").contains("P0100"));
		ExpandableListView list = report(report);
		assertBatteryLow(list);
		// Both health items, 0142 and the fuel item, appear under the health group.
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(4));
	}

	@Test
	public void itemFormulasReduceEveryPendingOperatorInOrder() {
		// Operators of equal precedence are reduced left to right: 10-2*3+1 is 10-6+1 = 5, where
		// right to left would give 10-7 = 3. The bracketed case gives 7*2 = 14.
		assertEquals(5.0, ObdParser.evaluateExpression("10-2*3+1"), 1e-9);
		assertEquals(14.0, ObdParser.evaluateExpression("(1+2*3)*2"), 1e-9);
	}

	@Test
	public void withoutABoundBoxTheButtonIsOffAndTheNoticeShown() {
		// A null guid leaves no box bound, so the inspect button stays disabled and a
		// ConfirmDialog is showing.
		AreaDLogin.login(null, 0);
		CarConditionActivity activity = Robolectric.buildActivity(CarConditionActivity.class).setup().get();
		assertTrue(!activity.findViewById(R.id.btn_inspect).isEnabled());
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog && d.isShowing()));
	}

	/** Presses the button, lets the phone find the bound box and connects its GATT link. */
	private BluetoothGatt connect(CarConditionActivity activity) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		// Turns the shadow adapter on before the button is pressed, so the activity can start its
		// LE scan.
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
		activity.findViewById(R.id.btn_inspect).performClick();
		// The button turns into a stop button as soon as the run starts.
		assertEquals("停止体检", ((Button) activity.findViewById(R.id.btn_inspect)).getText().toString());
		waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());

		// A device with another name is reported first and must be ignored. The box's name has a
		// trailing space, so matching against BOX-1 must tolerate it.
		BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:00");
		shadowOf(other).setName("SOMEONE-ELSE");
		BluetoothDevice box = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(box).setName("BOX-1 ");
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
		scan.onLeScan(other, -60, new byte[0]);
		scan.onLeScan(box, -50, new byte[0]);
		waitFor(() -> !shadowOf(box).getBluetoothGatts().isEmpty());
		// Once the box is found, the scan is stopped and a GATT connection is opened to it.
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

		BluetoothGatt gatt = shadowOf(box).getBluetoothGatts().get(0);
		// The box offers one primary service with a write-and-notify characteristic and a writable
		// descriptor, which the activity finds after service discovery.
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		characteristic.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(characteristic);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(box).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		// the box answers the password frame (0x10 0x2F + "123456")
		waitFor(() -> shadowOf(gatt).getLatestWrittenBytes() != null);
		assertEquals("456", new String(shadowOf(gatt).getLatestWrittenBytes(), 0, 3));
		return gatt;
	}

	/** Sends one reply frame from the box, in 20-byte notifications. */
	private static void reply(BluetoothGatt gatt, int cmd, byte... data) {
		// Builds the frame with header 0x10 and the command byte ahead of the data, then delivers
		// it as characteristic changes of at most 20 bytes. For example, a 45-byte frame arrives
		// as 20, 20 and 5 bytes, which the activity must reassemble.
		byte[] frame = BytesUtil.buildFrame(new byte[]{0x10, (byte) cmd}, data);
		BluetoothGattCharacteristic c = gatt.getService(SERVICE).getCharacteristic(CHARACTERISTIC);
		for (int i = 0; i < frame.length; i += 20) {
			c.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
		}
	}

	private static int lastCommand(BluetoothGatt gatt) {
		byte[] written = shadowOf(gatt).getLatestWrittenBytes();
		// Reads the command from bytes 10 and 11 of the last write, high byte first: 0x10 then
		// 0x23 gives 0x1023. A write of 11 bytes or fewer gives -1.
		return written.length > 11 ? ((written[10] & 0xFF) << 8) | (written[11] & 0xFF) : -1;
	}

	@Test
	public void inspectionOverTheBoxUploadsFaultsAndShowsTheNewScore() throws Exception {
		CarConditionActivity activity = open();
		BluetoothGatt gatt = connect(activity);
		// The upload's answer carries score 92, which the screen shows once the run ends.
		backend.answer("/client/health/uploadCarINSP", Collections.singletonMap("scores", "92"));

		// A zero status for the password command lets the run move on to reading faults, command
		// 0x1023.
		reply(gatt, 0x2F, (byte) 0, (byte) 0);
		waitFor(() -> lastCommand(gatt) == 0x1023);
		// status 0, time, one fault group: system 1, code 0x0133, extension 0
		reply(gatt, 0x23, (byte) 0, (byte) 0, (byte) 0x57, (byte) 0x25, (byte) 0x80, (byte) 0, (byte) 1,
				(byte) 1, (byte) 0x01, (byte) 0x33, (byte) 0);
		waitFor(() -> lastCommand(gatt) == 0x1024);
		// status 0; one standard group flagging item 1 (battery), no extended group; the battery's
		// 16-bit raw value 11300 (11.30 V)
		reply(gatt, 0x24, (byte) 0, (byte) 0, (byte) 1, (byte) 0x80, (byte) 0, (byte) 0x2C, (byte) 0x24);
		// The upload and the new score both arrive after the last reply, so both are polled.
		waitFor(() -> backend.last("/client/health/uploadCarINSP") != null && "92".equals(text(activity, R.id.tv_score)));
		String body = backend.last("/client/health/uploadCarINSP").body;
		assertTrue(body, body.contains("\"faultCode\":\"0133\"") && body.contains("\"systemId\":1") && body.contains("\"guid\":\"g1\""));
		assertEquals("一键体检", ((Button) activity.findViewById(R.id.btn_inspect)).getText().toString());

		ConfirmDialog success = (ConfirmDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof ConfirmDialog && d.isShowing()).reduce((a, b) -> b).get();
		success.findViewById(R.id.positive).performClick();
		Intent report = shadowOf(activity).getNextStartedActivity();
		assertEquals(InspectionResultActivity.class.getName(), report.getComponent().getClassName());
		// The fault code 0x0133 read from the box reaches the report as P0133.
		assertTrue(report.getStringExtra("inspection_result").contains("P0133"));
		assertBatteryLow(report(report));
	}

	@Test
	public void aBoxStatusErrorEndsTheRunWithItsMessage() throws Exception {
		CarConditionActivity activity = open();
		BluetoothGatt gatt = connect(activity);
		reply(gatt, 0x2F, (byte) 0, (byte) 0);
		waitFor(() -> lastCommand(gatt) == 0x1023);
		// A nonzero status in the fault reply ends the run: the log shows the box's message, the
		// button resets, and nothing is uploaded.
		reply(gatt, 0x23, (byte) 0, (byte) 1);
		waitFor(() -> text(activity, R.id.tv_insp_log).contains("请先启动车辆再体检"));
		assertEquals("一键体检", ((Button) activity.findViewById(R.id.btn_inspect)).getText().toString());
		assertTrue(backend.last("/client/health/uploadCarINSP") == null);
	}
}
