/*
 * Reacts to a duplicate-login broadcast by checking whether the user's session is still valid, but
 * only while the app is in the foreground. If the user is not logged in or has no token, it goes
 * straight to the login screen. Otherwise it posts the token to the login-status endpoint and
 * leaves the decision to TokenCheckCallback, which calls back into redirectToLogin.
 */
package com.fendafen.android.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.http.model.TokenInfo;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;

public class SystemBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Application app = Application.getInstance() ;
        if ("com.fendafen.message.DUPLICATELOGIN".equals(action)) {
            // 程序在前台时，用token检查是否已在其他设备登录
            if (AppUtils.isAppForeground(context)) {
                // 检查是否已经登录，如果没有了，跳转到登录界面
                if (!app.checkLoggedIn()) {
                    redirectToLogin(context);
                } else {
                    TokenInfo token = app.getToken();
                    if (token == null) {
                        redirectToLogin(context);
                    } else {
                        app.getApiClient().sendObject(ServerConfig.getIntfUrl("/account/checkloginstatus"),
                                token, new TokenCheckCallback(this, context, app));
                    }
                }
            }

        }
    }

    /**
     * Package-private so TokenCheckCallback can reuse it; FLAG_ACTIVITY_NEW_TASK is needed because
     * the context here is not an Activity.
     */
    final void redirectToLogin(Context context) {
        UserHelper.getInstance().uploadToken(false);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("logoutType", 1005);
        context.startActivity(intent);
    }
}
