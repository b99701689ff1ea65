/*
 * Handles the send step of a control command: success stores the id the server gave, and an error
 * is posted to the main handler with its code.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.controller.helper.CarControlCallback;

class CommandSendCallbackImpl implements CarControlCallback {
    final CarControlWindow owner;

    CommandSendCallbackImpl(CarControlWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String commandId) {
        this.owner.lastCommandId = commandId;
    }

    @Override
    public void onError(int code, String requestId) {
        CarControlWindow.mainHandler.post(new CommandSendFailedRunnable(this, code));
    }
}
