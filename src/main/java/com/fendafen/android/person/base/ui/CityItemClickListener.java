/*
 * Returns the city tapped in a SelectCtiyActivity list by reading the item from the clicked
 * AdapterView's own adapter, logging it, then passing it to returnSelectedCity; the item must be a
 * City or the cast throws.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.fendafen.android.person.base.model.City;
import com.fendafen.android.util.Logger;

class CityItemClickListener implements AdapterView.OnItemClickListener{
	final SelectCtiyActivity activity;
	CityItemClickListener(SelectCtiyActivity activity) {
		this.activity= activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListAdapter ca = (ListAdapter) parent.getAdapter();
		Logger.info("SelectCity", ca.getItem(position).toString());
		activity.returnSelectedCity((City) ca.getItem(position));
	}
}
