/*
 * On click, opens ScanLicenseActivity from the owning interface's activity with
 * REQUEST_CODE_SCAN_LICENSE, so its result is told apart from the upload flow's. The listener is
 * attached only while the button is shown.
 */
package com.fendafen.android.insurance.helper;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.base.scanner.UI.ScanLicenseActivity;

class ScanLicenseClickListener implements View.OnClickListener {
	final InsuranceJavascriptInterface owner;

	ScanLicenseClickListener(InsuranceJavascriptInterface owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.mActivity,
				ScanLicenseActivity.class);

		owner.mActivity.startActivityForResult(intent, InsuranceJavascriptInterface.REQUEST_CODE_SCAN_LICENSE);
	}
}
