/*
 * Negative-button handler for the update prompt raised from an unfinished row; it does nothing, so
 * no update is requested.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.content.DialogInterface;

/**
 * 
 * 正在下载的更新取消
 */
class DownloadingCancelListener implements DialogInterface.OnClickListener{
	final DownloadingClickListener owner;
	
	DownloadingCancelListener(DownloadingClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
