/*
 * Fetches health factors for InspectionResultActivity. Success stores the list and failure sets it
 * to null. onFinish then hides the loading dialog and calls showInspectionResult, so the report is
 * drawn only after the request ends, with or without factors.
 */
package com.fendafen.android.home.carcondition.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.carcondition.model.HealthFator;

import java.util.List;

/**
 * 查询车健康因子
 */
class HealthFactorCallback extends Callback<List<HealthFator>> {
    final InspectionResultActivity activity;

    HealthFactorCallback(InspectionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<HealthFator> result, String responseString){
        activity.healthFactors = result;
    }

    @Override
    public void onFailure(int statusCode, String responseString){
        activity.healthFactors = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().hide();
        activity.showInspectionResult();
    }
}
