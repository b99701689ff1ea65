/*
 * Fills the activity's monthly progress chart from the fetched month records and writes the total
 * achieved days the chart adapter computes. On failure the chart gets an adapter built from null,
 * and the total text keeps its previous value. onFinish reports this request as one of the three
 * loading tasks.
 */
package com.fendafen.android.home.challenge.ui;

import com.fendafen.android.R;
import com.fendafen.android.base.Callback;
import com.fendafen.android.home.challenge.chart.ChallengeProgressBarChart;
import com.fendafen.android.home.challenge.model.ChallengeInfo;

import java.util.List;

class ChallengeAdapterCallback extends Callback<List<ChallengeInfo>> {
    final ChallengeActivity activity;

    ChallengeAdapterCallback(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ChallengeInfo> result, String status) {
        activity.listAdapter = new ChallengeProgressBarChart(result);
        activity.progressBarChartView.setAdapter(activity.listAdapter);
        activity.totalDaysText.setText(activity.getString(R.string.format_cn_day, activity.listAdapter.getTotalLayoffDays()));
    }

    @Override
    public void onFailure(int statusCode, String error) {
        activity.listAdapter = new ChallengeProgressBarChart(null);
        activity.progressBarChartView.setAdapter(activity.listAdapter);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.getLoadingDialog().finishTask();
    }

}
