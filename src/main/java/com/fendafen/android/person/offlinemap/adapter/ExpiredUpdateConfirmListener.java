/*
 * Positive-button handler for the finished-row update prompt: it requests an update of the city id
 * captured when the prompt was built, through the adapter's controller.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.content.DialogInterface;

/**
 * 
 * 过期更新确认
 */
class ExpiredUpdateConfirmListener implements DialogInterface.OnClickListener{
	final ExpiredUpdateClickListener owner;
	final int cityId;
	
	ExpiredUpdateConfirmListener(ExpiredUpdateClickListener owner,final int cityId){
		this.owner = owner;
		this.cityId = cityId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 owner.binder.adapter.controller.onItemUpdate(cityId);
	}
	
	
}
