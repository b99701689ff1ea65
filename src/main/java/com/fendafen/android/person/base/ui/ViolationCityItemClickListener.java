/*
 * Returns the violation city tapped in a SelectViolationCityActivity list by reading it from the
 * clicked view's own adapter, logging it under "SelectCity" and passing it to returnSelectedCity;
 * items must be ViolationCity objects.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.util.Logger;

class ViolationCityItemClickListener implements AdapterView.OnItemClickListener{
	final SelectViolationCityActivity activity;
	ViolationCityItemClickListener(SelectViolationCityActivity activity) {
		this.activity= activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListAdapter ca = (ListAdapter) parent.getAdapter();
		Logger.info("SelectCity", ca.getItem(position).toString());
		activity.returnSelectedCity((ViolationCity) ca.getItem(position));
	}
	
}
