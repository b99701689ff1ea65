/*
 * Stand-in for the Baidu push SDK's receiver base class (not served): a BroadcastReceiver that
 * turns the push broadcasts (ACTION_RECEIVE with a bind result, ACTION_MESSAGE,
 * ACTION_NOTIFICATION_CLICK) into the callbacks the app's receiver overrides. The stand-in
 * PushManager sends these broadcasts to the app's package.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only bind, message and notification-click broadcasts reach a callback here; Baidu's receiver
 * also declares onUnbind, onSetTags, onDelTags, onListTags and onNotificationArrived, which this
 * stub lacks.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	static final String EXTRA_METHOD = "method";
	static final String METHOD_BIND = "method_bind";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_DESCRIPTION = "description";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_RECEIVE.equals(action)) {
			if (METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
				// No broadcast in this stub carries a request id, so onBind gets null for it,
				// where Baidu's service supplies one.
				onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_APP_ID),
						intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
						intent.getStringExtra(EXTRA_REQUEST_ID));
			}
		} else if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		}
	}

	/** Result of PushManager.startWork: errorCode 0 on success, with the ids of this install. */
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	/** A pass-through message pushed to the app. */
	public abstract void onMessage(Context context, String message, String customContentString);

	/** The user tapped a push notification. */
	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
