/*
 * Handles the reply to an inspection-data upload. On success it clears the four system summary
 * texts and hands the returned string to activity.showResult. On failure it logs an error and
 * clears the same texts, and loadingDialog is hidden afterwards.
 */
package com.fendafen.android.home.carcondition.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.carcondition.inspection.CarConditionHelper;

class UploadResultCallback extends Callback<String> {
    final CarConditionActivity activity;

    UploadResultCallback(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s, String responseString)
    {
        CarConditionHelper.clearTexts(activity.systemPowerText, activity.systemChasisText,
            activity.systemBodyText, activity.systemSignalText);
        activity.showResult(s);
    }

    @Override
    public void onFailure(int statusCode, String responseString)
    {
        // Logged with 7, the same value BluetoothCallback passes for every failure message.
        activity.sendLogMessage(7, "\u4E0A\u4F20\u4F53\u68C0\u6570\u636E\u5F02\u5E38!");
        CarConditionHelper.clearTexts(activity.systemPowerText, activity.systemChasisText,
            activity.systemBodyText, activity.systemSignalText);
    }

    /**
     * Runs after success or failure, so loadingDialog is hidden either way.
     */
    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.loadingDialog.hide();
    }
}
