/*
 * Handles the reply to one week's trip list. parseJson builds Resp<MileagePagination> through
 * WeeklyTrackTypeToken, and results and errors go to the view under actionGetWeeklyDriverTrack.
 * onFinish hides the progress indicator.
 */
package com.fendafen.android.home.mileage.request;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.mileage.model.MileagePagination;
import com.google.gson.Gson;

import org.apache.http.Header;

class WeeklyTrackCallback extends JsonResponseHandler<MileagePagination> {

    final WeeklyTrackPresenter presenter;

    /**
     * The week that was requested, kept so the reply can be stamped with it.
     */
    final int week;

    WeeklyTrackCallback(WeeklyTrackPresenter presenter, int week) {
        this.presenter = presenter;
        this.week = week;
    }

    @Override
    public void onSuccess(MileagePagination data, String desc) {
        // Overwrites the page's week with the requested one, so the view receives the week it
        // asked for whatever the body held.
        data.setWeek(week);
        presenter.view.showData("actionGetWeeklyDriverTrack", data);
    }

    @Override
    public void onError(int code, String desc) {
        presenter.view.showError("actionGetWeeklyDriverTrack", code, desc);
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
        presenter.view.showError("actionGetWeeklyDriverTrack", statusCode, throwable.getMessage());
    }

    @Override
    public Resp<MileagePagination> parseJson(String json) {
        return new Gson().fromJson(json, new WeeklyTrackTypeToken(this).getType());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        presenter.view.hideProgress();
    }
}
