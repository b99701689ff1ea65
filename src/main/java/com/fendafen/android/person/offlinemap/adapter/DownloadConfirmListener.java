/*
 * Positive-button handler for the mobile-data download prompt. It applies the same start or pause
 * choice as DownloadButtonListener to the element captured when the prompt was built.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.content.DialogInterface;

import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;

/**
 * 
 * 数据连接下的下载确认
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener{
	final DownloadButtonListener owner;
	final DXMKOLUpdateElement element;
	
	DownloadConfirmListener(DownloadButtonListener owner,final DXMKOLUpdateElement  element){
		this.owner = owner;
		this.element = element;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int id = element.getCityID();
		final int status = element.getStatus();
		// Status 3 under 100 percent, and any status other than 1 or 2, start; 1 and 2 pause.
		if(3 == status && element.getRatio() < 100){
			owner.owner.adapter.controller.onItemStart(id);
		}else if(1 == status){
			owner.owner.adapter.controller.onItemPause(id);
		}else if(2 == status){
			owner.owner.adapter.controller.onItemPause(id);
		}else{
			owner.owner.adapter.controller.onItemStart(id);
		}
	}
	

}
