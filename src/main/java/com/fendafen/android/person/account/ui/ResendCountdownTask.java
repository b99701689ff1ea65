/*
 * Bridges a java.util.Timer to the UI: each run posts a ResendCountdownTick built from this task,
 * and that tick changes secondsLeft on the main thread.
 */
package com.fendafen.android.person.account.ui;

import java.util.Timer;
import java.util.TimerTask;

// Counts down the resend button once per tick on the UI thread
class ResendCountdownTask extends TimerTask
{

    final AccountSecurityActivity activity;
    /**
     * Kept in a package-private field next to the activity, so code given this task can reach the
     * Timer it runs on.
     */
    final Timer timer;
    /**
     * Starts at 60 and is decremented only inside the posted UI runnable.
     */
    int secondsLeft;

    ResendCountdownTask(AccountSecurityActivity securityActivity, Timer countdownTimer)
    {
        activity = securityActivity;
        timer = countdownTimer;
        secondsLeft = 60;
    }

    public void run()
    {
        // Timer ticks run off the main thread, so the update is posted to the UI thread.
        activity.runOnUiThread(new ResendCountdownTick(this));
    }
}
