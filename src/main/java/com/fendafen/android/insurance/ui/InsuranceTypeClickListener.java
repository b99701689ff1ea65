/*
 * Opens the photo-taking screen for the tapped accident type, passing its numeric type as the
 * insuranceType extra.
 */
package com.fendafen.android.insurance.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fendafen.android.insurance.model.InsuranceType;

class InsuranceTypeClickListener implements OnItemClickListener{

	final InsuranceTypeSelectActivity activity;
	
	InsuranceTypeClickListener(InsuranceTypeSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final InsuranceType type = activity.adapter.getItemAt(position);
		
		Intent intent = new Intent(activity, InsuranceTakePhotoActivity.class);
		intent.putExtra("insuranceType", type.getType());
		// finish comes before startActivity, so the selector leaves the back stack and going back
		// from the photo screen skips it.
		activity.finish();
		activity.startActivity(intent);
	}
	
}
