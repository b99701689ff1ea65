/*
 * Receives car-list row events: plate taps and requests to make a car the default.
 */
package com.fendafen.android.person.account.adapter;

import com.fendafen.android.base.http.model.CarInfo;

public interface CarActionListener {

	void onCarClick(CarInfo car);

	void onDefaultClick(CarInfo car);
}
