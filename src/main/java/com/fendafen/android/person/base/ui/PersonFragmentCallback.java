/*
 * Stores the fragment in a final field that subclasses such as PersonGuideRunnable read directly.
 */
package com.fendafen.android.person.base.ui;

/**
 * Base of the person page's guide parts; holds the fragment they work on.
 */
class PersonFragmentCallback {
	final PersonFragment personFragment;

	PersonFragmentCallback(PersonFragment personFragment) {
		this.personFragment = personFragment;
	}
}
