/*
 * Feeds the statistics request into CarConditionActivity's voltage and cooling charts through
 * CarConditionHelper.showStatisticsCurves. Failure passes null in place of a list, so both charts
 * go through the same helper call on either outcome. How null is drawn is up to the helper.
 */
package com.fendafen.android.home.carcondition.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.carcondition.inspection.CarConditionHelper;
import com.fendafen.android.home.carcondition.model.CarConditionStatistic;

import java.util.List;

/**
 * 获取统计数据回调
 */
class StatisticCallback extends Callback<List<CarConditionStatistic>> {
    final CarConditionActivity activity;

    StatisticCallback(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CarConditionStatistic> result, String responseString){
        // The returned list goes straight to the helper; no filtering or copying happens here.
        CarConditionHelper.showStatisticsCurves(result, activity.voltageChart, activity.coolingChart);
    }

    @Override
    public void onFailure(int statusCode, String responseString){
        CarConditionHelper.showStatisticsCurves(null, activity.voltageChart, activity.coolingChart);
    }

    /**
     * Runs after either outcome, telling loadingDialog this request has ended.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.onFinish();
    }
}
