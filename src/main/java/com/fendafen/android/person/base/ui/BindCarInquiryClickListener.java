/*
 * Handles the inquiry button on the bind-car screen: it waits until a rule exists, validates the
 * entered numbers, saves the input under carId, then asks the bound service to fetch violations
 * with an InquiryCallback.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;

import com.fendafen.android.util.ToastUtils;

class BindCarInquiryClickListener implements View.OnClickListener{
	final ViolationInput4BindCarActivity activity;
	BindCarInquiryClickListener(ViolationInput4BindCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// rule is set by BindCarCityListCallback once the city list loads; until then each tap
		// only shows a waiting toast.
		if (activity.rule == null){
			ToastUtils.showToast(activity.getApplicationContext(), "正在查询城市违章查询规则，请稍后");
			return;
		}
		
		// cutNumbersByRule returns the validation result. Only valid input is saved and sent.
		ValidationResult vr = activity.cutNumbersByRule();

		if (!vr.valid) {
			ToastUtils.showToast(activity.getApplicationContext(), vr.message);
		} else {
			activity.loadingDialog.show();
			activity.editedInput.setViolationCity(activity.selectedCity);
			// The inquiry time is stored as epoch milliseconds in string form.
			activity.editedInput.setLastInquiryTime(String.valueOf(System.currentTimeMillis()));
			
			// The input is saved before the service check, so it is kept even when historyStore is
			// not bound yet.
			activity.dataManager.saveInquiryInput(activity.editedInput, activity.carId);
			
			if(activity.historyStore == null){
				ToastUtils.showToast(activity.getApplicationContext(), "服务还没准备好，请稍后再试");
			} else {
				// The key is the city short name followed by the plate number, the same key
				// ViolationResultListActivity uses when it fetches again or cancels.
				activity.historyStore.fetchViolation(activity.editedInput.getCityShortName() + activity.editedInput.getPlateNumber(), activity.editedInput, new InquiryCallback(BindCarInquiryClickListener.this));
			}
		}
	}
}
