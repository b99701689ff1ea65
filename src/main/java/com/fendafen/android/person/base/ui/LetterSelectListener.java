/*
 * Scrolls SelectCtiyActivity's city list to the position stored in sectionIndexMap for a tapped
 * index letter; a letter with no entry is ignored.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.person.base.view.TextCallback;

class LetterSelectListener implements TextCallback {
	final SelectCtiyActivity activity;
	
	LetterSelectListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onText(String text) {
		if (activity.sectionIndexMap.get(text) != null){
			activity.cityList.setSelection(activity.sectionIndexMap.get(text));
		}
	}
}
