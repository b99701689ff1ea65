/*
 * Dialog choice handler that calls sendLogMessage with 12 and "1", the counterpart of
 * ZeroChoiceListener, which sends "0".
 */
package com.fendafen.android.home.carcondition.ui;

import android.content.DialogInterface;

class OneChoiceListener implements DialogInterface.OnClickListener {
    final CarConditionActivity activity;

    OneChoiceListener(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.sendLogMessage(12, "1");
    }
}
