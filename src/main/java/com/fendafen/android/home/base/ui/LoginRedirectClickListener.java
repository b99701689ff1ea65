/*
 * Opens the login screen when a view in the message detail screen is clicked, using the activity
 * held since construction.
 */
package com.fendafen.android.home.base.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.person.account.ui.LoginActivity;

/**
 * 消息二级界面跳转登陆界面监听器
 */

class LoginRedirectClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    LoginRedirectClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is built on the application context but started from the activity itself.
        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        activity.startActivity(intent);
    }
}
