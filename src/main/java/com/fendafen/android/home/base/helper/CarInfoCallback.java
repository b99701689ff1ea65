/*
 * Receives the car-info reply requested by HomeViewBinder.showCarSummary and writes it into the
 * same views that method fills from cached data: the plate number, or the series name when the
 * plate is empty, and a multi-equipment badge. On failure the plate view and the badge are both
 * hidden.
 */
package com.fendafen.android.home.base.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.util.AppUtils;

final class CarInfoCallback extends Callback<CarInfo> {
	final TextView carNoView;
	final ImageView equipmentBadge;
	final Application application;

	CarInfoCallback(TextView carNoView, ImageView equipmentBadge, Application application) {
		super();
		this.carNoView = carNoView;
		this.equipmentBadge = equipmentBadge;
		this.application = application;
	}

	@Override
	public void onSuccess(CarInfo result, String message) {
		if (!AppUtils.isEmptyString(result.getCarNo())) {
			carNoView.setText(result.getCarNo());
		} else {
			carNoView.setText(result.getSeriesName());
		}

		// The badge is optional and may be null; it is shown only when the user has more than one
		// piece of equipment, so a count of 1 or 0 hides it.
		if (equipmentBadge != null) {
			if (application.getUserInfo().getNumberOfEqu() > 1) {
				equipmentBadge.setVisibility(View.VISIBLE);
			} else {
				equipmentBadge.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		carNoView.setVisibility(View.GONE);
		if (equipmentBadge != null) {
			equipmentBadge.setVisibility(View.GONE);
		}
	}
}
