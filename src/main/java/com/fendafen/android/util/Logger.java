/*
 * Thin wrappers over android.util.Log at four levels. The enabled flag is a plain static field
 * that defaults to true.
 */
package com.fendafen.android.util;

import android.util.Log;

/**
 * Log output. The enabled flag (on in debug builds, set by Application) is checked by callers
 * that build costly messages; the methods themselves always write.
 */
public class Logger {
	private static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void debug(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" rather than passing null on.
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
