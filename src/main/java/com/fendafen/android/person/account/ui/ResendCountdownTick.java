/*
 * Runs one step of a resend countdown against the shared state of a ResendCountdownTask. Each run
 * either puts the remaining seconds on the activity's code button, or, once the count has run out,
 * resets the button and the info text and cancels the task's timer.
 */
package com.fendafen.android.person.account.ui;

class ResendCountdownTick
    implements Runnable
{

    final ResendCountdownTask task;

    ResendCountdownTick(ResendCountdownTask countdownTask)
    {
        task = countdownTask;
    }

    public void run()
    {
        // At zero it restores the button and stops the timer. Otherwise it shows the count and
        // then decrements it, so the label runs from 60 down to 1.
        if(task.secondsLeft <= 0)
        {
            task.activity.authCodeButton.setText("\u53D1\u9001\u9A8C\u8BC1\u7801");
            task.activity.authCodeButton.setClickable(true);
            task.activity.authCodeButton.setEnabled(true);
            task.activity.infoText.setText(null);
            // Cancelling the task's timer is what stops further ticks, so the task must already
            // hold its timer when a tick can reach zero.
            task.timer.cancel();
        } else
        {
            task.activity.authCodeButton.setText((new StringBuilder("\u91CD\u65B0\u53D1\u9001(")).append(task.secondsLeft--).append(")").toString());
        }
    }
}
