/*
 * Handles the start/pause button of an unfinished row by reading the row's element from the button
 * tag and acting through the adapter's controller. When the bind-time status is neither 1 nor 2,
 * network type 0 blocks with a toast and type 2 asks for confirmation in the adapter's shared
 * dialog. Pausing therefore never needs a network check.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;

import com.fendafen.android.base.Application;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;
import com.fendafen.android.util.ToastUtils;

/**
 * 
 * 下载按钮单击监听
 */
class DownloadButtonListener implements View.OnClickListener{
	final DownloadingItemBinder owner;
	/**
	 * Status of the element when the row was bound; the branch in onClick chooses its action from
	 * the element's current status instead.
	 */
	final int status;
	
	DownloadButtonListener(DownloadingItemBinder owner,final int status){
		this.owner = owner;
		this.status = status;
	}
	
	@Override
	public void onClick(View v) {
		DXMKOLUpdateElement tag = (DXMKOLUpdateElement)v.getTag();
		if(owner.adapter.controller != null){
			final int networkType = ((Application)(v.getContext().getApplicationContext())).getNetworkType();
			if(1 != status
					&& 2 != status
					&& networkType == 0){
				ToastUtils.showToast(v.getContext(),"网络异常，请先检查网络后再试");
			}else if(1 != status
					&& 2 != status
					&& 2 == networkType){//2G/3G/4G网络
				
				owner.adapter.dialog.setMessageText("当前处于数据连接，是否确定下载离线地图？");
				owner.adapter.dialog.setPositiveButton(new DownloadConfirmListener(this,tag));
				owner.adapter.dialog.setNegativeButton("取消", new DownloadCancelListener(this));
				owner.adapter.dialog.show();
			}else{
				int id = tag.getCityID();
				final int status = tag.getStatus();
				// Status 3 below 100 percent resumes, 1 and 2 pause, and any other status,
				// including the failure codes, starts.
				if(3 == status && tag.getRatio() < 100){
					owner.adapter.controller.onItemStart(id);
				}else if(1 == status){
					owner.adapter.controller.onItemPause(id);
				}else if(2 == status){
					owner.adapter.controller.onItemPause(id);
				}else{
					owner.adapter.controller.onItemStart(id);
				}
			}
		}
	}
	
}
