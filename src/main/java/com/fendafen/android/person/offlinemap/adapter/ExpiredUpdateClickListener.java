/*
 * Handles the update button of a finished row and acts only when the controller is set and the
 * element from the button tag has an update package. With network type 0 it shows a toast, and
 * with type 2 it asks for confirmation in the adapter's shared dialog. Any other type requests the
 * update directly.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;

import com.fendafen.android.base.Application;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;
import com.fendafen.android.util.ToastUtils;

/**
 * 
 * 下载过期地图更新监听
 */
class ExpiredUpdateClickListener implements View.OnClickListener{

	/**
	 * Binder whose adapter supplies controller and dialog; the confirm and cancel listeners reach
	 * them through this field.
	 */
	final ExpiredItemBinder binder;
	
	ExpiredUpdateClickListener(ExpiredItemBinder binder){
		this.binder = binder;
	}
	
	@Override
	public void onClick(View v) {
		DXMKOLUpdateElement tag = (DXMKOLUpdateElement)v.getTag();
		
		if(binder.adapter.controller != null){
			final int cityId = tag.getCityID();
			if(tag.isUpdate()){
				final int networkType = ((Application)(v.getContext().getApplicationContext())).getNetworkType();
				if(networkType == 0){
					ToastUtils.showToast(v.getContext(),"网络异常，请先检查网络后再试");
				}else if(2 == networkType){//2G/3G/4G网络
					binder.adapter.dialog.setMessageText("当前处于数据连接，是否确定更新离线地图？");
					binder.adapter.dialog.setPositiveButton(new ExpiredUpdateConfirmListener(this,cityId));
					binder.adapter.dialog.setNegativeButton("取消", new ExpiredUpdateCancelListener(this));
					binder.adapter.dialog.show();
				}else{
					binder.adapter.controller.onItemUpdate(cityId);
				}
			}
		}
	}
	
}
