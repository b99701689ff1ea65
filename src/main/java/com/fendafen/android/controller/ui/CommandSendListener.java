/*
 * Relays the final result of a control command as runnables posted to CarControlWindow's main
 * handler: success with its id, or failure with its id and code. The success case drops the error
 * code.
 */
package com.fendafen.android.controller.ui;

import com.fendafen.android.controller.helper.CarControlResultListener;

class CommandSendListener implements CarControlResultListener {
    final GateConnectedRunnable owner;

    CommandSendListener(GateConnectedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String commandId, int errorCode) {
        CarControlWindow.mainHandler.post(new CommandSucceededRunnable(this, commandId));
    }

    @Override
    public void onFailure(String commandId, int errorCode) {
        CarControlWindow.mainHandler.post(new CommandFailedRunnable(this, commandId, errorCode));
    }
}
