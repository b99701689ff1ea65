/*
 * Receiver that MainActivity registers on the application context. MESSAGE_UPDATE redraws the
 * message badge at once, while MESSAGE_UPDATE_DELAY only sets needsBadgeRefresh, so onResumeExtra
 * redraws the badge the next time the page resumes.
 */
package com.fendafen.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendafen.android.home.base.helper.HomeViewBinder;

class MessageReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.fendafen.message.MESSAGE_UPDATE".equals(action)) {
            HomeViewBinder.showMessageBadge(activity.messageBadge);
        } else if ("com.fendafen.message.MESSAGE_UPDATE_DELAY".equals(action)) {
            // 等到页面恢复时再刷新消息小红点
            activity.needsBadgeRefresh = true;
        }
    }
}
