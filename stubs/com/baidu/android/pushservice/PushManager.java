/*
 * Stand-in for the Baidu push SDK's PushManager (not served): no push service is reached. It
 * records startWork and the notification builders. When a run has set the ids the push service
 * would give (setTestBindResult), startWork sends the bind result to the app's push receiver;
 * deliverTestMessage / deliverTestNotificationClick send a pushed message or a notification tap
 * the same way (broadcasts to the app's package).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class PushManager {

	private static boolean started;
	private static int loginType;
	private static String apiKey;
	private static String testUserId;
	private static String testChannelId;
	private static final Map<Integer, PushNotificationBuilder> notificationBuilders = new HashMap<>();
	private static PushNotificationBuilder defaultNotificationBuilder;

	/** The user and channel ids a later startWork binds with (null: the service never answers). */
	public static void setTestBindResult(String userId, String channelId) {
		testUserId = userId;
		testChannelId = channelId;
	}

	/**
	 * Nothing is sent to a push server; unless test ids were set, no onBind ever follows, whereas
	 * Baidu's service answers startWork through onBind.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
		PushManager.loginType = loginType;
		PushManager.apiKey = apiKey;
		if (testUserId != null || testChannelId != null) {
			Intent intent = appIntent(context, PushMessageReceiver.ACTION_RECEIVE);
			intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
			intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
			intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
			intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, testUserId);
			intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, testChannelId);
			context.sendBroadcast(intent);
		}
	}

	public static void deliverTestMessage(Context context, String message, String customContent) {
		Intent intent = appIntent(context, PushMessageReceiver.ACTION_MESSAGE);
		intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
		intent.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}

	public static void deliverTestNotificationClick(Context context, String title, String description,
			String customContent) {
		Intent intent = appIntent(context, PushMessageReceiver.ACTION_NOTIFICATION_CLICK);
		intent.putExtra(PushMessageReceiver.EXTRA_TITLE, title);
		intent.putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, description);
		intent.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}

	private static Intent appIntent(Context context, String action) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		return intent;
	}

	/**
	 * The builder is only recorded under its id; this stub never builds or shows a notification
	 * from it, as Baidu's SDK does for pushed notifications.
	 */
	public static void setNotificationBuilder(Context context, int id, PushNotificationBuilder builder) {
		notificationBuilders.put(id, builder);
	}

	public static void setDefaultNotificationBuilder(Context context, PushNotificationBuilder builder) {
		defaultNotificationBuilder = builder;
	}

	public static boolean isStarted() {
		return started;
	}

	public static int getLoginType() {
		return loginType;
	}

	public static String getApiKey() {
		return apiKey;
	}

	public static PushNotificationBuilder getNotificationBuilder(int id) {
		return notificationBuilders.get(id);
	}

	public static PushNotificationBuilder getDefaultNotificationBuilder() {
		return defaultNotificationBuilder;
	}
}
