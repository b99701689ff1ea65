/*
 * Handler tied to CarConditionActivity that passes every message, together with itself, to
 * activity.handleMessage, so message logic stays in the activity.
 */
package com.fendafen.android.home.carcondition.ui;

import android.os.Message;

import com.fendafen.android.base.ActivityHandler;

class CarConditionHandler extends ActivityHandler<CarConditionActivity> {
    public CarConditionHandler(CarConditionActivity carconditionactivity) {
        super(carconditionactivity);
    }

    @Override
    public void handleMessage(Message message) {
        activity.handleMessage(this, message);
    }
}
