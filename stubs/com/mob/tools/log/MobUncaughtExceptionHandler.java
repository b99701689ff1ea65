/*
 * Stand-in for MobTools' MobUncaughtExceptionHandler (not served). The stand-in ShareSDK installs
 * no crash handler; disable() records that the app turned it off (isDisabled()).
 */
package com.mob.tools.log;

public class MobUncaughtExceptionHandler {

	private static boolean disabled;

	public static void disable() {
		disabled = true;
	}

	public static boolean isDisabled() {
		return disabled;
	}
}
