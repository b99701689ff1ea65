/*
 * Formats whole-number durations. Both methods use integer division, so partial minutes are
 * dropped.
 */
package com.fendafen.android.util;

/**
 * Durations as display text.
 */
public class TimeUtils {

	/**
	 * 95 gives "1小时35分钟", 35 gives "35分钟".
	 */
	public static String formatMinutes(int minutes) {
		int hours = minutes / 60;
		int rest = minutes % 60;
		// Hours appear only from 60 minutes up: 60 gives one hour and zero minutes, with both
		// shown.
		return hours > 0 ? hours + "\u5c0f\u65f6" + rest + "\u5206\u949f" : rest + "\u5206\u949f";
	}

	/**
	 * Whole minutes: 5700 gives "1h35min", 2100 gives "35min".
	 */
	public static String formatSeconds(long seconds) {
		long minutes = seconds / 60;
		long hours = minutes / 60;
		// Under 60 seconds gives "0min"; 3600 gives "1h0min".
		return hours > 0 ? hours + "h" + (minutes % 60) + "min" : minutes + "min";
	}
}
