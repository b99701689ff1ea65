/*
 * Receives callbacks from the push service's PushMessageReceiver. The bound ids live in static
 * fields, so they last as long as the process and stay null until a bind succeeds.
 */
package com.fendafen.baidu.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.home.base.ui.MessageListActivity;

/**
 * Receives the push service's bind result, whose ids login and register send to the server. A
 * pushed message (a PushMessage as JSON) goes to the message screens and starts the duplicate-login
 * check; a tapped notification opens the message list.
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
			// The fields are qualified with the class name because the parameters shadow them. A
			// non-zero errorCode leaves the earlier ids, or null, in place.
			PushReceiver.userId = userId;
			PushReceiver.channelId = channelId;
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		Intent update = new Intent("com.fendafen.message.MESSAGE_UPDATE");
		update.putExtra("extra_message", Application.getInstance().getGson().fromJson(message, PushMessage.class));
		context.sendBroadcast(update);
		// Sent after the update broadcast for every message, whatever its content.
		context.sendBroadcast(new Intent("com.fendafen.message.DUPLICATELOGIN"));
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
		Intent intent = new Intent(context, MessageListActivity.class);
		// A receiver's context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("open_with_push", true);
		context.startActivity(intent);
	}
}
