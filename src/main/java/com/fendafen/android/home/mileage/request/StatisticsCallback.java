/*
 * Handles the reply to the weekly statistics request. It parses the body into
 * Resp<MileageStatisticsResponse> via StatisticsTypeToken and passes data or errors to the view
 * under actionGetStatistics.
 */
package com.fendafen.android.home.mileage.request;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.mileage.model.MileageStatisticsResponse;
import com.google.gson.Gson;

import org.apache.http.Header;

class StatisticsCallback extends JsonResponseHandler<MileageStatisticsResponse> {

    final WeeklyTrackPresenter presenter;

    StatisticsCallback(WeeklyTrackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MileageStatisticsResponse data, String desc) {
        presenter.view.showData("actionGetStatistics", data);
    }

    @Override
    public void onError(int code, String desc) {
        presenter.view.showError("actionGetStatistics", code, desc);
    }

    /**
     * A transport failure is reported with the HTTP status code and the throwable's message in
     * place of a server description.
     */
    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
        presenter.view.showError("actionGetStatistics", statusCode, throwable.getMessage());
    }

    @Override
    public Resp<MileageStatisticsResponse> parseJson(String json) {
        return new Gson().fromJson(json, new StatisticsTypeToken(this).getType());
    }

    /**
     * Runs after the base handler's finish step and hides the view's progress indicator.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        presenter.view.hideProgress();
    }
}
