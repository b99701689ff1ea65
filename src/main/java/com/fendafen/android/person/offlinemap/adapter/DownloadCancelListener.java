/*
 * Negative-button handler for the mobile-data download prompt; it does nothing, so no download is
 * started.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.content.DialogInterface;

/**
 * 
 * 数据连接下的下载取消
 */
class DownloadCancelListener implements DialogInterface.OnClickListener{

	final DownloadButtonListener owner;
	
	
	DownloadCancelListener(DownloadButtonListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
