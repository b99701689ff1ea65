/*
 * Click handler shared by a car row's plate text and its default area. It passes the row's car to
 * the adapter's listener, and sends a default request only when that car is not already the
 * default.
 */
package com.fendafen.android.person.account.adapter;

import android.view.View;
import android.widget.ToggleButton;

import com.fendafen.android.R;
import com.fendafen.android.base.http.model.CarInfo;

final class CarClickListener implements View.OnClickListener {

	CarListAdapter adapter;
	CarInfo carInfo;

	CarClickListener(CarListAdapter owner, CarInfo carInfo) {
		this.adapter = owner;
		this.carInfo = carInfo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_carno:
			if (adapter.listener != null) {
				adapter.listener.onCarClick(carInfo);
			}
			break;
		case R.id.ll_default:
			// Searches inside the clicked area; a checked toggle means this car is already the
			// default, so nothing is reported.
			ToggleButton toggle = (ToggleButton) v.findViewById(R.id.tb_default);
			if (toggle != null && toggle.isChecked()) {
				break;
			}
			if (adapter.listener != null) {
				adapter.listener.onDefaultClick(carInfo);
			}
			break;
		default:
			break;
		}
	}

}
