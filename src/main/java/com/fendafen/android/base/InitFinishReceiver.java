/*
 * Waits for the FINISHINITDATA broadcast that is sent once start-up data is loaded, then has
 * SplashActivity navigate on with its shorter one-second delay.
 */
package com.fendafen.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InitFinishReceiver extends BroadcastReceiver {
    final SplashActivity activity;

    InitFinishReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.fendafen.message.FINISHINITDATA".equals(intent.getAction())) {
            activity.navigateAfterDelay(true);
        }
    }
}
