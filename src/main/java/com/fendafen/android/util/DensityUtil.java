/*
 * The double divisor keeps the fraction, so 1572864 bytes give 1.5.
 */
package com.fendafen.android.util;

/**
 * Size conversions for display.
 */
public class DensityUtil {

	/**
	 * Bytes to megabytes (1 MB = 1024 * 1024 bytes).
	 */
	public static double bytesToMb(long bytes) {
		return bytes / (1024.0 * 1024.0);
	}
}
