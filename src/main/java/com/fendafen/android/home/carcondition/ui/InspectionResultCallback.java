/*
 * Turns the server's inspection result into the InspectionResultShow that CarConditionActivity
 * keeps and OpenReportListener later passes to the report screen. On success it copies time and
 * score, then builds result models from three sources: fault items, health items merged with the
 * activity's voltage and cooling items, and logModels. It then fills the summary texts and stars.
 * Failure nulls inspectionResultShow, so the report opens without its extra.
 */
package com.fendafen.android.home.carcondition.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.carcondition.inspection.CarConditionHelper;
import com.fendafen.android.home.carcondition.model.InspectionResult;
import com.fendafen.android.home.carcondition.model.InspectionResultShow;

/**
 * 获取体检结果回调接口
 */
class InspectionResultCallback extends Callback<InspectionResult> {
    final CarConditionActivity activity;

    InspectionResultCallback(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InspectionResult result, String responseString)
    {
        activity.inspectionResultShow = new InspectionResultShow();
        activity.inspectionResultShow.setTime(result.getRpTime());
        activity.inspectionResultShow.setScores(result.getScores());
        activity.inspectionResultShow.setResults(CarConditionHelper.buildResultModels(result.getFaultDataItems(),
            CarConditionHelper.mergeHealthItems(activity.voltageItems, activity.coolingItems,
                result.getHealthDataItems()), activity.logModels));
        // The summary is bound only after time, score and results are set, so the views read a
        // complete object.
        CarConditionHelper.bindSummary(activity.systemPowerText, activity.systemChasisText,
            activity.systemBodyText, activity.systemSignalText, activity.scoreText, activity.starView,
            activity.inspectionResultShow);
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        activity.inspectionResultShow = null;
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.loadingDialog.onFinish();
    }
}
