/*
 * When the scan-license guide is dismissed, tells UserHelper to update the state that
 * isInsuranceScanGuideOutdated reads when deciding whether to show the guide.
 */
package com.fendafen.android.insurance.helper;

import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.widget.guide.DismissCallback;

class PopupCallback implements DismissCallback {
	final Runnable owner;

	PopupCallback(Runnable owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		// update scan license guide
		UserHelper.getInstance().updateInsuranceScanGuide();
	}

}
