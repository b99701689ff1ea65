/*
 * Hides the soft keyboard of SelectCtiyActivity's search box on any touch and returns false, so
 * the touched view still handles the event as usual.
 */
package com.fendafen.android.person.base.ui;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener{
	final SelectCtiyActivity activity;
	HideKeyboardTouchListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		return false;
	}
}
