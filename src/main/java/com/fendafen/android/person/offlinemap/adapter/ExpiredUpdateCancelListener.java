/*
 * Negative-button handler for the update prompt raised from a finished row; it does nothing, so no
 * update is requested.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.content.DialogInterface;

/**
 * 
 * 过期更新取消
 */
class ExpiredUpdateCancelListener implements DialogInterface.OnClickListener{
	
	final ExpiredUpdateClickListener owner; 
	
	ExpiredUpdateCancelListener(ExpiredUpdateClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
