/*
 * Opens SelectViolationCityActivity for a result with request code 0, passing the activity's
 * cityList, which BindCarCityListCallback fills, as a parcelable list extra.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.view.View;

class BindCarSelectCityClickListener implements View.OnClickListener{
	final ViolationInput4BindCarActivity activity;
	BindCarSelectCityClickListener(ViolationInput4BindCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SelectViolationCityActivity.class);
		intent.putParcelableArrayListExtra("extra_violation_city_list", activity.cityList);
		activity.startActivityForResult(intent, 0);
	}
	
}
