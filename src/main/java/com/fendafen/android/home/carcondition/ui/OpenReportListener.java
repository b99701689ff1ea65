/*
 * Opens InspectionResultActivity from a dialog button, passing inspectionResultShow as JSON under
 * the "inspection_result" key the report screen reads. When it is null the extra is left out and
 * the report draws nothing.
 */
package com.fendafen.android.home.carcondition.ui;

import android.content.DialogInterface;
import android.content.Intent;

class OpenReportListener implements DialogInterface.OnClickListener {
    final CarConditionActivity activity;

    OpenReportListener(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, InspectionResultActivity.class);
        if (activity.inspectionResultShow != null) {
            intent.putExtra("inspection_result", activity.app.getGson().toJson(activity.inspectionResultShow));
        }
        activity.startActivityWithAnimation(activity, intent);
    }
}
