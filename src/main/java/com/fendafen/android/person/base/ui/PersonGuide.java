/*
 * Builds the guide on the fragment's activity, anchors a single intro layout to the bind row, and
 * leaves its placement to PersonGuidePositionCallback.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.guide.Builder;

/**
 * The person page's guide: one tip under the bind row. Dismissing it records that it was seen
 * (GuideDismissCallback).
 */
class PersonGuide extends Builder {

	PersonGuide(PersonGuideRunnable owner) {
		super(owner.personFragment.getActivity());
		addGuide(owner.personFragment.bindRow, R.layout.intro_person_bind, new PersonGuidePositionCallback(owner));
		setDismissCallback(new GuideDismissCallback(owner));
	}
}
