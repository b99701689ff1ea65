/*
 * Opens a preview popup for one report photo's image path, centered over the confirmation screen's
 * view with id main; each photo gets its own listener instance.
 */
package com.fendafen.android.insurance.ui;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.preview.PreviewPictureWindow;
import com.fendafen.android.insurance.model.InsuranceReport;

class PhotoPreviewClickListener implements OnClickListener {
	
	final InsuranceConfirmActivity activity;
	final InsuranceReport.Photo photo;
	
	PhotoPreviewClickListener(InsuranceConfirmActivity activity, InsuranceReport.Photo photo) {
		this.activity = activity;
		this.photo = photo;
	}
	
	@Override
	public void onClick(View v) {
		PreviewPictureWindow pw = new PreviewPictureWindow(activity, photo.getImgPath());
		// Anchored to R.id.main with no offset, so that view must exist in the confirmation
		// screen's layout.
		pw.showAtLocation((View) activity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}
	
}
