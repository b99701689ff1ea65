/*
 * Returns the violation city tapped in SelectViolationCityActivity's search results; the position
 * indexes the activity's searchAdapter, not the clicked view's adapter, so both must show the same
 * list for the right city to come back.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.person.base.model.ViolationCity;

import com.fendafen.android.util.Logger;

class ViolationCityIndexItemClickListener implements AdapterView.OnItemClickListener{
	final SelectViolationCityActivity activity;
	ViolationCityIndexItemClickListener(SelectViolationCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.info("SelectCity", activity.searchAdapter.getItem(position).toString());
		activity.returnSelectedCity((ViolationCity) activity.searchAdapter.getItem(position));
	}
	
}
