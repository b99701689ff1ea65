/*
 * Hides the keyboard of SelectViolationCityActivity's search box whenever the watched view is
 * touched, returning false so scrolling and clicks still go through.
 */
package com.fendafen.android.person.base.ui;

import android.view.MotionEvent;
import android.view.View;

class ViolationCityTouchListener implements View.OnTouchListener{
	final SelectViolationCityActivity activity;
	ViolationCityTouchListener(SelectViolationCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		return false;
	}
	
}
