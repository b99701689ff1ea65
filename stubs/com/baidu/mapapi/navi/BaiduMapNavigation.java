/*
 * Stand-in for the Baidu map SDK's BaiduMapNavigation (not served): no map app or web page is
 * opened. App navigation succeeds only when a run said a map app is installed
 * (setTestMapAppInstalled(true)); otherwise it throws BaiduMapAppNotSupportNaviException, as on a
 * phone without one. Each navigation handed over is recorded (getLastAppNavi/getLastWebNavi).
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

	private static boolean mapAppInstalled;
	private static NaviParaOption lastAppNavi;
	private static NaviParaOption lastWebNavi;

	public static void setTestMapAppInstalled(boolean installed) {
		mapAppInstalled = installed;
	}

	public static NaviParaOption getLastAppNavi() {
		return lastAppNavi;
	}

	public static NaviParaOption getLastWebNavi() {
		return lastWebNavi;
	}

	public static boolean openBaiduMapNavi(NaviParaOption option, Context context) {
		if (!mapAppInstalled) {
			throw new BaiduMapAppNotSupportNaviException("no map app installed");
		}
		lastAppNavi = option;
		return true;
	}

	public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
		lastWebNavi = option;
	}
}
