/*
 * Positive-button handler for that update prompt: it requests an update of the city id captured
 * when the prompt was built, through the adapter's controller.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.content.DialogInterface;

/**
 * 
 * 正在下载的更新确认
 */
class DownloadingConfirmListener implements DialogInterface.OnClickListener{
	final DownloadingClickListener owner;
	final int cityId;
	
	DownloadingConfirmListener(DownloadingClickListener owner,final int cityId){
		this.owner = owner;
		this.cityId = cityId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.adapter.controller.onItemUpdate(cityId);
	}
}
