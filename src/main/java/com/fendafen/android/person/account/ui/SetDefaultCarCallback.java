/*
 * Runs after the server confirms a new default car. It marks that car as default in
 * AccountCarListActivity's list, clears the flag on every other car, hands the list back to the
 * adapter and saves the car's id and guid through UserHelper. Failure shows the server message,
 * and the loading dialog is hidden on finish.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

class SetDefaultCarCallback extends Callback<String> {
	final AccountCarListActivity activity;
	final CarInfo carInfo;

	SetDefaultCarCallback(AccountCarListActivity accountcarlistactivity,
                          CarInfo carinfo) {
		super();
		activity = accountcarlistactivity;
		carInfo = carinfo;
	}

	@Override
	public void onFailure(int i, String s) {
		ToastUtils.showToast(activity.getApplicationContext(), s);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.getLoadingDialog().hide();
	}

	@Override
	public void onSuccess(String result, String s) {
		ToastUtils.showToast(activity.getApplicationContext(), "\u8BBE\u7F6E\u9ED8\u8BA4\u8F66\u8F86\u6210\u529F");
		List list = activity.carInfos;
		Iterator iterator = list.iterator();
		// The exit check sits at the top of the loop, so the adapter and UserHelper are updated
		// only after every flag has been set. For example, with cars A, B and C and B chosen, the
		// flags become 0, 1, 0.
		do {
			if (!iterator.hasNext()) {
				// The assignment writes back the same list instance the loop just edited.
				activity.adapter.setCars(activity.carInfos = list);
				UserHelper.getInstance().saveCarInfo(carInfo.getCarId(),
						carInfo.getGuid());
				return;
			}
			CarInfo carinfo = (CarInfo) iterator.next();
			// Cars are matched by carId using equals, not by object identity.
			if (carInfo.getCarId().equals(carinfo.getCarId()))
				carinfo.setDefaultFlag(1);
			else
				carinfo.setDefaultFlag(0);
		} while (true);
	}
}
