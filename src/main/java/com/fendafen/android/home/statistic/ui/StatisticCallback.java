/*
 * Carries the period string from a statistics request to its response. Success stores the model on
 * the fragment and failure clears it to null; both then redraw with that period. onFinish hides
 * the shared loading dialog.
 */
package com.fendafen.android.home.statistic.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.home.statistic.model.StatisticModel;

class StatisticCallback extends Callback<StatisticModel> {
    final StatisticFragment fragment;
    final String period;

    StatisticCallback(StatisticFragment fragment, String period) {
        this.fragment = fragment;
        this.period = period;
    }

    @Override
    public void onSuccess(StatisticModel result, String msg) {
        fragment.statisticModel = result;
        fragment.refreshViews(period);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        fragment.statisticModel = null;
        fragment.refreshViews(period);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loadingDialog.hide();
    }
}
