/*
 * Handles a tap on the located-city label: a String tag, set by ViolationLocationCallback, means a
 * city was found, so that name with "市" removed is matched against cities and returned; otherwise
 * a location request is started.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;

import com.fendafen.android.person.base.model.ViolationCity;

class LocatedCityClickListener implements View.OnClickListener{
	final SelectViolationCityActivity activity;
	LocatedCityClickListener(SelectViolationCityActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (v.getTag() != null && v.getTag() instanceof String){
			ViolationCity city = SelectViolationCityActivity.findCityByName(((String)v.getTag()).replace("市", ""), activity.cities);
			activity.returnSelectedCity(city);
		} else {
			activity.startLocation();
		}
		
	}
	
}
