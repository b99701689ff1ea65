package com.fendafen.android.controller.ui;

class CollisionSettingWindow$4$1 implements Runnable {
    final CollisionSettingCallback outer;

    final String val$requestId;

    CollisionSettingWindow$4$1(CollisionSettingCallback callback, String requestId) {
        this.outer = callback;
        this.val$requestId = requestId;
    }

    @Override
    public void run() {
        // Stores the id of the submit just sent, so SettingResultCallback can match its result.
        this.outer.window.pendingData = this.val$requestId;
    }
}
