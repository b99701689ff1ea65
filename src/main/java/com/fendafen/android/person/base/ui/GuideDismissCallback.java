/*
 * When the person-page guide overlay is dismissed, clears the fragment's loaded flag, marks the
 * guide as done for the current app version code, and asks UserHelper to refresh the person
 * binding.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.widget.GuideOverlay;
import com.fendafen.android.util.AppUtils;

class GuideDismissCallback implements GuideOverlay.DismissCallback{
	final PersonFragmentCallback fragmentCallback;
		
	GuideDismissCallback(PersonFragmentCallback adapter) {
		this.fragmentCallback = adapter;
	}
	
	@Override
	public void onDismiss() {
		fragmentCallback.personFragment.loaded = false;
		fragmentCallback.personFragment.configManager.setFirstLaunchDone(PersonGuide.class.getSimpleName(), AppUtils.getVersionCode(fragmentCallback.personFragment.app));
		UserHelper.getInstance().updatePersonBind();
	}
}
