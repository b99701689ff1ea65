/*
 * Drives the BLE link class through a whole session against Robolectric's Bluetooth shadows. It
 * enables the adapter, scans until the target device is seen, connects and switches on
 * notifications. It then reassembles and CRC-checks incoming frames and splits an outgoing frame
 * into writes. The shared callback records events and received frames in two lists that the
 * assertions read, so the steps must run in this order: the GATT callback exists only after the
 * scan has matched and a GATT has been opened on the device.
 */
package com.fendafen.android.bluetooth.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.BytesUtil;
import com.fendafen.android.base.FreshAppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BluetoothClassTest extends FreshAppTestCase {

	/**
	 * Event names in arrival order; assertions compare the list's toString, so both order and
	 * spelling matter.
	 */
	final List<String> events = new ArrayList<String>();
	final List<byte[]> frames = new ArrayList<byte[]>();

	final BluetoothCallback callback = new BluetoothCallback() {
		// Only this one address counts as the box, so the scan result from the other address must
		// be ignored; fetching the device's GATT at index 0 relies on that.
		public boolean isTargetDevice(BluetoothDevice device) {
			return "00:11:22:33:44:55".equals(device.getAddress());
		}
		public void onEnabled() { events.add("enabled"); }
		public void onConnected() { events.add("connected"); }
		public void onDataReceived(byte[] data) { frames.add(data); }
		public void onError(Throwable t, String errMsg) { events.add("error"); }
	};

	/**
	 * Puts the chunk into the same characteristic object and returns it, so every notification
	 * arrives on ffe4 itself.
	 */
	private static BluetoothGattCharacteristic receive(BluetoothGattCharacteristic c, byte[] chunk) {
		c.setValue(chunk);
		return c;
	}

	@Test
	public void scanConnectEnableNotificationsThenExchangeFramesWithTheBox() throws Exception {
		Application app = Application.getInstance();
		// Grants the connect and scan permissions before the class touches the adapter.
		shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
		shadowOf(adapter).setEnabled(true);

		BluetoothClass box = new BluetoothClass(app, callback);
		assertTrue(box.enableBluetooth());
		idle();
		assertEquals("[enabled]", events.toString());

		box.startScan();
		// startScan may register its scan callback later, so the test waits until the shadow
		// adapter holds one before feeding scan results.
		waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
		BluetoothDevice other = ShadowBluetoothDevice.newInstance("66:66:66:66:66:66");
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(other, -60, new byte[0]);
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
		idle();
		// Once the target matches, the scan must have been stopped, which leaves no LE callbacks
		// registered.
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
		BluetoothGattCallback gattCallback = shadowOf(gatt).getGattCallback();

		BluetoothGattService service = new BluetoothGattService(BytesUtil.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic ffe4 = new BluetoothGattCharacteristic(BytesUtil.CHARACTERISTIC_UUID,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		// The standard Client Characteristic Configuration descriptor; after the connection the
		// class must have written the enable-notification value into it.
		BluetoothGattDescriptor cccd = new BluetoothGattDescriptor(
				java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);
		ffe4.addDescriptor(cccd);
		service.addCharacteristic(ffe4);
		shadowOf(gatt).addDiscoverableService(service);
		// Connected: the app starts service discovery, and the shadow GATT reports the services found.
		gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		idle();
		assertEquals("[enabled, connected]", events.toString());
		assertTrue(box.isConnected());
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, cccd.getValue());

		// A 21-byte reply comes in two notifications and is handed on whole once its CRC checks.
		byte[] reply = BytesUtil.buildFrame(new byte[] { 0x10, 0x2F }, new byte[] { 0, 0 });
		// The 21-byte reply arrives as 20 + 1 bytes, so the first chunk must be held until the
		// rest completes the frame.
		gattCallback.onCharacteristicChanged(gatt, receive(ffe4, Arrays.copyOfRange(reply, 0, 20)));
		gattCallback.onCharacteristicChanged(gatt, receive(ffe4, Arrays.copyOfRange(reply, 20, reply.length)));
		// Frames are handed to the callback asynchronously, so the test waits for the first one
		// instead of asserting at once.
		waitFor(() -> frames.size() == 1);
		assertArrayEquals(reply, frames.get(0));
		byte[] broken = reply.clone();
		// Index 17 is the first data byte after the 17-byte header, so the frame keeps its 21-byte
		// length but its CRC no longer matches and it must be dropped.
		broken[17] = 9;
		gattCallback.onCharacteristicChanged(gatt, receive(ffe4, broken));
		// A dropped frame gives nothing to wait for, so a fixed pause leaves time for a delivery
		// that must not happen.
		Thread.sleep(400);
		assertEquals(1, frames.size());

		// sendData builds the frame from the command and data and writes it in chunks; only the
		// latest write is checked.
		box.sendData(new byte[] { 0x10, 0x2F }, new byte[] { 1, 2, 3, 4 });
		// 17-byte header + 4 data + 2 CRC = 23 bytes, written as 20 + 3.
		assertEquals(3, shadowOf(gatt).getLatestWrittenBytes().length);
		// Releases the box at the end so the connection opened here does not outlive the test.
		box.release();
	}
}
