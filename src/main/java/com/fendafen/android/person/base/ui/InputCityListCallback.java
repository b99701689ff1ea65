/*
 * Fills ViolationInputActivity's city list when the violation-query cities arrive, picks a city
 * and hands a ViolationRule built from it to applyRuleHints. The input's stored city is tried
 * first, then a name match against currentCity. A failure toasts the message and closes the
 * screen, and onFinish hides the loading dialog.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.base.Callback;
import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.person.base.model.ViolationRule;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

class InputCityListCallback extends Callback<ArrayList<ViolationCity>> {
	final ViolationInputActivity activity;
	
	InputCityListCallback(ViolationInputActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onSuccess(ArrayList<ViolationCity> data, String message){
		if (data != null){
			if (data != null){
				activity.cityList = ViolationInputActivity.copyCityList(data);
				
				if (activity.cityList != null) {
					// The stored city wins; the located city is used only when this is null and
					// currentCity exists.
					activity.selectedCity = activity.input.getViolationCity();
					if (activity.selectedCity == null && activity.currentCity != null){
						activity.selectedCity = ViolationInputActivity.findCityByName(activity.currentCity.getCity(), activity.cityList);
					}
					if (activity.selectedCity != null){
						activity.cityNameText.setText(activity.selectedCity.getCityName());
						ViolationRule rule = new ViolationRule();
						rule.setCityNo(activity.selectedCity.getCityNo());
						// Engine and frame values are strings parsed to ints, so they must hold
						// digits or parseInt throws NumberFormatException.
						rule.setEngineNo(Integer.parseInt(activity.selectedCity.getEngineNo()));
						rule.setJjNo(Integer.parseInt(activity.selectedCity.getFrameNo()));
						// When no city is found, no rule is applied and the city name text keeps
						// its previous value.
						activity.applyRuleHints(rule);
					}
				}
				
			}
			
		}
		
	}

	@Override
	public void onFailure(int errorCode, String string) {
		ToastUtils.showToast(activity.getApplicationContext(), string);
		activity.finish();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.hide();
		}
	}
	
	
}
