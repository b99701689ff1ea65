/*
 * Stand-in for the Baidu map SDK's SDKInitializer (not served): records the initialisation and
 * keeps the application context (BitmapDescriptorFactory.fromResource reads resources through it).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static boolean isInitialized() {
		return appContext != null;
	}

	public static Context getContext() {
		return appContext;
	}
}
