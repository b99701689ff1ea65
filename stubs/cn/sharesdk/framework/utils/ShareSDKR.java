/*
 * Stand-in for ShareSDK's ShareSDKR (not served): finds a string resource of the app by name
 * (0 when there is none).
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

public class ShareSDKR {

	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
