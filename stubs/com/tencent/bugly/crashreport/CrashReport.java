/*
 * Stand-in for Tencent Bugly's CrashReport (not served): no crash reports are uploaded.
 * initCrashReport records the app id and debug flag it was given; a run reads them back with
 * isInitialized(), getAppId() and isDebug().
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

	private static boolean initialized;
	private static String appId;
	private static boolean debug;

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
		CrashReport.appId = appId;
		CrashReport.debug = isDebug;
		CrashReport.initialized = true;
		Log.i("CrashReport", "init appId=" + appId + " debug=" + isDebug);
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static String getAppId() {
		return appId;
	}

	public static boolean isDebug() {
		return debug;
	}
}
