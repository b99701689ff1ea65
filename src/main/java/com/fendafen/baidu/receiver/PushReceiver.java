package com.fendafen.baidu.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * Receives the push service's bind result, whose ids login and register send to the server, and
 * tells the message screens when a message arrives.
 */
public class PushReceiver extends PushMessageReceiver {

	private static String userId;
	private static String channelId;

	public static String getUserId() {
		return userId;
	}

	public static String getChannelId() {
		return channelId;
	}

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		if (errorCode == 0) {
			PushReceiver.userId = userId;
			PushReceiver.channelId = channelId;
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		context.sendBroadcast(new Intent("com.fendafen.message.MESSAGE_UPDATE"));
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
		context.sendBroadcast(new Intent("com.fendafen.message.MESSAGE_UPDATE"));
	}
}
