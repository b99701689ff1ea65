/*
 * Decides whether the person guide should appear; if so, it builds the guide, records it on the
 * fragment and shows it. The fragment's loaded flag keeps a second guide from being created.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.util.AppUtils;

/**
 * Posted by PersonFragment.scheduleRefresh 300 ms after the views are built. Shows the person
 * guide once per version, and only while the user has no bound car and has not seen it
 * (UserHelper.isPersonBindOutdated).
 */
class PersonGuideRunnable extends PersonFragmentCallback implements Runnable {

	PersonGuideRunnable(PersonFragment personFragment) {
		super(personFragment);
	}

	@Override
	public void run() {
		PersonFragment fragment = personFragment;
		// Returns early when the fragment has no activity, or when a guide has already been
		// created.
		if (fragment.getActivity() == null || fragment.loaded) {
			return;
		}
		if (!fragment.configManager.isFirstLaunch(PersonGuide.class.getSimpleName(), AppUtils.getVersionCode(fragment.app))
				|| !UserHelper.getInstance().isPersonBindOutdated()) {
			return;
		}
		fragment.loader = new PersonGuide(this);
		fragment.loaded = true;
		fragment.loader.show();
	}
}
