/*
 * Dialog choice handler that calls sendLogMessage with 12 and "0", the counterpart of
 * OneChoiceListener, which sends "1".
 */
package com.fendafen.android.home.carcondition.ui;

import android.content.DialogInterface;

class ZeroChoiceListener implements DialogInterface.OnClickListener {
    final CarConditionActivity activity;

    ZeroChoiceListener(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.sendLogMessage(12, "0");
    }
}
