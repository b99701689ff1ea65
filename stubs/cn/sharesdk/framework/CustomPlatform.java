/*
 * Stand-in for ShareSDK's CustomPlatform (not served): the base of an app-defined platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {

	public CustomPlatform(Context context) {
		super(context);
	}
}
