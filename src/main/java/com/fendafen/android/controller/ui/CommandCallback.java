/*
 * Receives the gate connection result for CarControlWindow and posts a runnable for either outcome
 * to the shared main handler, so the follow-up runs on that handler's thread.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.controller.helper.GateConnectCallback;

class CommandCallback implements GateConnectCallback {
    final CarControlWindow owner;

    CommandCallback(CarControlWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected() {
        CarControlWindow.mainHandler.post(new GateConnectedRunnable(this));
    }

    @Override
    public void onFailed() {
        CarControlWindow.mainHandler.post(new GateFailedRunnable(this));
    }
}
