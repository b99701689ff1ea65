/*
 * Builds, sends and reads the box's frames without keeping any state between calls. writeCommand
 * finds the box characteristic and gets a frame from buildFrame, which sets the header and appends
 * crc16 of every earlier byte. It then writes the frame in CHUNK_SIZE pieces, blocking its thread
 * between pieces. On the receiving side, merge joins notification chunks in list order and
 * getCommand reads the command word from the result.
 */
package com.fendafen.android.base;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;

/**
 * Frames of the box's BLE link (service 0000ffe0, characteristic 0000ffe4). Both directions use
 * one layout, so replies carry their command at 10-11 and their status or data from 17:
 * <pre>
 *  0-1   0x55 0xAA
 *  2-3   frame length, CRC included
 *  4-7   UTC seconds
 *  8-9   0
 *  10-11 command, e.g. 0x10 0x2F
 *  12-13 data length
 *  14-16 0
 *  17-   data
 *  last 2 CRC-16 (poly 0xA001, init 0xFFFF) of all bytes before it, high byte first
 * </pre>
 * Frames are written in chunks of 20 bytes.
 */
public class BytesUtil {
	public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
	/**
	 * Data starts at this offset, and buildFrame sizes a frame as this plus the data length plus 2
	 * CRC bytes.
	 */
	public static final int HEADER_LENGTH = 17;
	public static final int CHUNK_SIZE = 20;

	/**
	 * CRC-16 of the first len bytes, as {high, low}.
	 */
	public static byte[] crc16(byte[] data, int len) {
		int crc = 0xFFFF;
		for (int i = 0; i < len; i++) {
			// Each byte is XORed into the low 8 bits and then shifted out one bit at a time,
			// folding in 0xA001 whenever a 1 bit drops off. A len larger than data.length throws
			// ArrayIndexOutOfBoundsException.
			crc ^= data[i] & 0xFF;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
			}
		}
		return new byte[] { (byte) (crc >> 8), (byte) crc };
	}

	/**
	 * Alias of crc16, with the same arguments and the same result.
	 */
	public static byte[] checksum(byte[] data, int len) {
		return crc16(data, len);
	}

	public static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}

	/**
	 * Joins received notification chunks into one frame.
	 */
	public static byte[] merge(List<byte[]> chunks) {
		return concat(chunks.toArray(new byte[chunks.size()][]));
	}

	/**
	 * mergePackets and concatChunks both pass the list unchanged to merge.
	 */
	public static byte[] mergePackets(List<byte[]> chunks) {
		return merge(chunks);
	}

	public static byte[] concatChunks(List<byte[]> chunks) {
		return merge(chunks);
	}

	public static int[] toIntArray(byte[] data) {
		int[] values = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			values[i] = data[i] & 0xFF;
		}
		return values;
	}

	/**
	 * The command of a frame, e.g. 0x10 0x2F gives 4143.
	 */
	public static int getCommand(byte[] frame) {
		// A frame shorter than 12 bytes throws ArrayIndexOutOfBoundsException, and no header or
		// CRC check is made here.
		return ((frame[10] & 0xFF) << 8) | (frame[11] & 0xFF);
	}

	/**
	 * Hex text to bytes, e.g. an MD5 text gives its 16 bytes.
	 */
	public static byte[] toBytes(String hex) {
		return ByteUtils.hexToBytes(hex, hex.length() / 2);
	}

	public static byte[] buildFrame(byte[] command, byte[] data) {
		// With 3 data bytes the length is 17 + 3 + 2 = 22, so bytes 2-3 become 0x00 0x16.
		int length = HEADER_LENGTH + data.length + 2;
		// A new array starts all zero, which leaves the reserved bytes 8-9 and 14-16 at 0 without
		// writing them.
		byte[] frame = new byte[length];
		frame[0] = 0x55;
		frame[1] = (byte) 0xAA;
		// Only the low 16 bits of the length are stored, so with more than 65516 data bytes the
		// stored value wraps. The data length at 12-13 wraps the same way above 65535.
		frame[2] = (byte) (length >> 8);
		frame[3] = (byte) length;
		ByteUtils.copyBytes(frame, 4, ByteUtils.toBytes(AppUtils.getUtcSeconds()), 0, 4);
		frame[10] = command[0];
		frame[11] = command[1];
		frame[12] = (byte) (data.length >> 8);
		frame[13] = (byte) data.length;
		ByteUtils.copyBytes(frame, HEADER_LENGTH, data, 0, data.length);
		// The CRC covers bytes 0 to length-3, so every header and data byte must be in place
		// before this call.
		byte[] crc = crc16(frame, length - 2);
		frame[length - 2] = crc[0];
		frame[length - 1] = crc[1];
		return frame;
	}

	/**
	 * Frames the command and its data and writes the frame to the box. Returns false when the
	 * link has no box characteristic or a write is refused.
	 */
	public static boolean writeCommand(BluetoothGatt gatt, byte[] command, byte[] data) {
		if (gatt == null) {
			Logger.error("BytesUtil", "no gatt connection");
			return false;
		}
		BluetoothGattService service = gatt.getService(SERVICE_UUID);
		BluetoothGattCharacteristic characteristic = service == null ? null
				: service.getCharacteristic(CHARACTERISTIC_UUID);
		if (characteristic == null) {
			Logger.error("BytesUtil", "box characteristic not found");
			return false;
		}
		byte[] frame = buildFrame(command, data);
		Logger.debug("bluetooth", "send: " + ByteUtils.bytesToSpacedHex(frame));
		// A 22-byte frame goes out as bytes 0-19 and then 20-21, with one 20 ms pause between them
		// and none after the last.
		for (int offset = 0; offset < frame.length; offset += CHUNK_SIZE) {
			byte[] chunk = new byte[Math.min(CHUNK_SIZE, frame.length - offset)];
			ByteUtils.copyBytes(chunk, 0, frame, offset, chunk.length);
			characteristic.setValue(chunk);
			if (!gatt.writeCharacteristic(characteristic)) {
				Logger.error("BytesUtil", "write refused at " + offset);
				return false;
			}
			if (offset + CHUNK_SIZE < frame.length) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					// Restores the interrupt flag so callers can see it. Any chunks already
					// written stay written, so the box holds a partial frame.
					Thread.currentThread().interrupt();
					return false;
				}
			}
		}
		return true;
	}

	public static boolean writeData(BluetoothGatt gatt, byte[] command, byte[] data) {
		return writeCommand(gatt, command, data);
	}

	public static boolean sendCommand(BluetoothGatt gatt, byte[] command, byte[] data) {
		return writeCommand(gatt, command, data);
	}
}
