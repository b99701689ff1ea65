/*
 * Jumps SelectViolationCityActivity's city list to the position sectionIndexMap holds for a tapped
 * index letter; a letter with no entry leaves the list where it was.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.person.base.view.TextCallback;

class ViolationLetterSelectListener implements TextCallback {
	final SelectViolationCityActivity activity;
	
	ViolationLetterSelectListener(SelectViolationCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onText(String text) {
		if (activity.sectionIndexMap.get(text) != null){
			activity.cityList.setSelection(activity.sectionIndexMap.get(text));
		}
	}
}
