/*
 * Converts between byte arrays and numbers, hex text or bit strings. All methods are static and
 * keep no state apart from the two digit tables.
 */
package com.fendafen.android.util;

/**
 * Byte array helpers. Multi-byte numbers are big-endian.
 */
public class ByteUtils {

	private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
	private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

	/**
	 * Copies len bytes of src from srcPos into dest at destPos and returns srcPos + len, the index
	 * of the next unread byte of src.
	 */
	public static int copyBytes(byte[] dest, int destPos, byte[] src, int srcPos, int len) {
		System.arraycopy(src, srcPos, dest, destPos, len);
		// Returning the next source index lets a caller read consecutive fields by chaining calls:
		// srcPos 4 with len 2 returns 6.
		return srcPos + len;
	}

	public static int unsignedByte(byte b) {
		// Masking drops sign extension: (byte) 0xFF, which is -1, gives 255.
		return b & 0xFF;
	}

	/**
	 * The bytes as an unsigned big-endian number, e.g. {0x01, 0x02} gives 258.
	 */
	public static int binaryToInt(byte[] bytes) {
		// The long is cut to its low 32 bits: four 0xFF bytes give 4294967295 as a long but -1
		// here.
		return (int) binaryToLong(bytes);
	}

	public static long binaryToLong(byte[] bytes) {
		long value = 0;
		for (byte b : bytes) {
			// Each step moves earlier bytes up eight bits. An empty array gives 0, and past eight
			// bytes the oldest bytes are shifted out.
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	/**
	 * Eight "0"/"1" characters per byte, most significant bit first.
	 */
	public static String bytesToBinary(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 8);
		for (byte b : bytes) {
			for (int i = 7; i >= 0; i--) {
				sb.append(((b >> i) & 1) == 1 ? '1' : '0');
			}
		}
		return sb.toString();
	}

	public static String bytesToHex(byte[] bytes, boolean upperCase) {
		char[] digits = upperCase ? HEX_UPPER : HEX_LOWER;
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask drops the sign bits: byte 0xA5 is -91, -91 >> 4 is -6, and -6 & 0x0F is 10,
			// the digit a.
			sb.append(digits[(b >> 4) & 0x0F]).append(digits[b & 0x0F]);
		}
		return sb.toString();
	}

	public static String bytesToHexUpper(byte[] bytes) {
		return bytesToHex(bytes, true);
	}

	/**
	 * Upper-case hex with a space between bytes, e.g. "10 21 0A".
	 */
	public static String bytesToSpacedHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 3);
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(HEX_UPPER[(bytes[i] >> 4) & 0x0F]).append(HEX_UPPER[bytes[i] & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * Reads len bytes from hex text (two digits per byte); missing digits leave zero bytes.
	 */
	public static byte[] hexToBytes(String hex, int len) {
		byte[] bytes = new byte[len];
		// The second test stops when fewer than two digits remain, so an odd last digit is
		// ignored: "1A2" with len 2 gives {0x1A, 0}.
		for (int i = 0; i < len && 2 * i + 1 < hex.length(); i++) {
			// The cast wraps values above 127, so "FF" is stored as -1. A non-hex digit makes
			// parseInt throw NumberFormatException.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * Each int keeps its low 8 bits.
	 */
	public static byte[] intsToBytes(int[] values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		return bytes;
	}

	/**
	 * 8 bytes.
	 */
	public static byte[] longToBytes(long value) {
		byte[] bytes = new byte[8];
		// Filling from the last index puts the least significant byte last (big-endian): 1 gives
		// seven zero bytes then 0x01.
		for (int i = 7; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>= 8;
		}
		return bytes;
	}

	/**
	 * The low 4 bytes, e.g. UTC seconds.
	 */
	public static byte[] toBytes(long value) {
		// Higher bits are dropped: 0x100000002L gives {0, 0, 0, 2}.
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}
}
