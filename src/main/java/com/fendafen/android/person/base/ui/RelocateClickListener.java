/*
 * Handles a click on the header row by branching on the type of the view's tag.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;

import com.fendafen.android.person.base.model.City;

/**
 * Header row of SelectCtiyActivity: a located city (String tag) is looked up in the city database
 * and returned; without a tag, locating starts again.
 */
class RelocateClickListener implements View.OnClickListener {
	final SelectCtiyActivity activity;

	RelocateClickListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tag that is missing or not a String restarts locating; a String that matches no city
		// does nothing.
		if (v.getTag() != null && v.getTag() instanceof String) {
			City city = activity.app.getDataSource().findCity((String) v.getTag());
			if (city != null) {
				activity.returnSelectedCity(city);
			}
		} else {
			activity.startLocation();
		}
	}
}
