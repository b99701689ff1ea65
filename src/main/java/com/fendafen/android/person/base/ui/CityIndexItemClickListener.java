/*
 * Returns the city tapped in SelectCtiyActivity's search results; the position is looked up in the
 * activity's searchAdapter rather than the clicked view's adapter, so this listener must sit on
 * the list that searchAdapter backs.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fendafen.android.person.base.model.City;

import com.fendafen.android.util.Logger;

class CityIndexItemClickListener implements AdapterView.OnItemClickListener{
	final SelectCtiyActivity activity;
	CityIndexItemClickListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.info("SelectCity", activity.searchAdapter.getItem(position).toString());
		activity.returnSelectedCity((City) activity.searchAdapter.getItem(position));
	}
}
