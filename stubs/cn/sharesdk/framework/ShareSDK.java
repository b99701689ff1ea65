/*
 * Stand-in for ShareSDK's ShareSDK entry point (not served): no app key or server. initSDK keeps
 * the application context; getPlatform returns one instance per known platform name (SinaWeibo,
 * ShortMessage, Wechat, WechatMoments) and null for any other. logDemoEvent records the events
 * (getEventLog()).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {

	private static Context appContext;
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
	private static final List<String> eventLog = new ArrayList<String>();

	public static synchronized void initSDK(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		if (appContext != app) {
			appContext = app;
			platforms.clear();
		}
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (SinaWeibo.NAME.equals(name)) {
				platform = new SinaWeibo(appContext);
			} else if (ShortMessage.NAME.equals(name)) {
				platform = new ShortMessage(appContext);
			} else if (Wechat.NAME.equals(name)) {
				platform = new Wechat(appContext);
			} else if (WechatMoments.NAME.equals(name)) {
				platform = new WechatMoments(appContext);
			} else {
				return null;
			}
			platforms.put(name, platform);
		}
		return platform;
	}

	public static synchronized void logDemoEvent(int event, Platform platform) {
		eventLog.add(event + (platform == null ? "" : ":" + platform.getName()));
	}

	public static synchronized List<String> getEventLog() {
		return new ArrayList<String>(eventLog);
	}
}
