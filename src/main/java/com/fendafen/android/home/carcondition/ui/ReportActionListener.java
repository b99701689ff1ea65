/*
 * Title bar action listener for the report screen; onClick has an empty body, so pressing the
 * action button has no effect.
 */
package com.fendafen.android.home.carcondition.ui;

import android.view.View;

class ReportActionListener implements View.OnClickListener {
    final InspectionResultActivity activity;

    ReportActionListener(InspectionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
    }
}
