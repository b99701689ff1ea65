/*
 * Handles the reply to the driving-track request. parseJson turns the body into
 * Resp<MileageResponse> using DrivingTrackTypeToken, and the outcome goes to the presenter's view
 * tagged actionGetDriverTrack: as data on success, or as a code and description on error.
 */
package com.fendafen.android.home.mileage.request;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.mileage.model.MileageResponse;
import com.google.gson.Gson;

class DrivingTrackCallback extends JsonResponseHandler<MileageResponse> {

    final DrivingTrackPresenter presenter;

    DrivingTrackCallback(DrivingTrackPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onSuccess(MileageResponse data, String desc) {
        presenter.view.showData("actionGetDriverTrack", data);
    }

    @Override
    public void onError(int code, String desc) {
        presenter.view.showError("actionGetDriverTrack", code, desc);
    }


    @Override
    public Resp<MileageResponse> parseJson(String json) {
        return new Gson().fromJson(json, new DrivingTrackTypeToken(this).getType());

    }
}
