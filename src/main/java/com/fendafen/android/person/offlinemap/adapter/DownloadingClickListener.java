/*
 * Handles the update button on an unfinished row that has an update package. With network type 0
 * it shows a network-error toast, and with type 2 it asks for confirmation in the adapter's shared
 * dialog. Any other type requests the update directly from the controller.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;

import com.fendafen.android.base.Application;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;
import com.fendafen.android.util.ToastUtils;

/**
 * 
 * 正在下载的更新按钮单击监听
 */
class DownloadingClickListener implements View.OnClickListener{

	final DownloadingItemBinder owner;
	DownloadingClickListener(DownloadingItemBinder owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		DXMKOLUpdateElement tag = (DXMKOLUpdateElement)v.getTag();
		if(owner.adapter.controller != null){
			final int cityId = tag.getCityID();
			// Elements without an update package ignore the click, and so does a null controller.
			if(tag.isUpdate()){
				final int networkType = ((Application)(v.getContext().getApplicationContext())).getNetworkType();
				if(networkType == 0){
					ToastUtils.showToast(v.getContext(),"网络异常，请先检查网络后再试");
				}else if(2 == networkType){//2G/3G/4G网络
					owner.adapter.dialog.setMessageText("当前处于数据连接，是否确定更新离线地图？");
					owner.adapter.dialog.setPositiveButton(new DownloadingConfirmListener(this,cityId));
					owner.adapter.dialog.setNegativeButton("取消", new DownloadingCancelListener(this));
					owner.adapter.dialog.show();
				}else{
					owner.adapter.controller.onItemUpdate(cityId);
				}
			}
		}
	}
	

}
