/*
 * Records a sent submit: when run, it stores requestId as the window's pendingData, the same value
 * SubmitFailedRunnable later resets to "-1".
 */
package com.fendafen.android.controller.ui;

class SubmitSentRunnable implements Runnable {
    final CollisionSettingCallback outer;

    final String requestId;

    SubmitSentRunnable(CollisionSettingCallback callback, String requestId) {
        this.outer = callback;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // Stores the id of the submit just sent, so SettingResultCallback can match its result.
        this.outer.window.pendingData = this.requestId;
    }
}
