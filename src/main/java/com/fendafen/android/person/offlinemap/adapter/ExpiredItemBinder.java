/*
 * Binds download rows whose ratio is 100: after the shared fields it labels the row as expired or
 * downloaded depending on isUpdate. It also hides the progress bar and shows an update button
 * wired to ExpiredUpdateClickListener.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;

import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;
import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapHistoryData;

import java.util.List;

/**
 * 已下载完成（含过期）Item处理
 * */
class ExpiredItemBinder extends BaseItemBinder{

	final OfflineMapListAdapter adapter;

	ExpiredItemBinder(OfflineMapListAdapter adapter) {
		super(adapter);
		this.adapter = adapter;
	}

	@Override
	public void bind(List<OfflineBaiduMapHistoryData> items, int position,
			Object holder) {
		bindCommon(items, position, holder);
		GroupHolder groupHolder = (GroupHolder)holder;
		final DXMKOLUpdateElement element = items.get(position).getDxmkolUpdateElement();
		StringBuilder storeText = new StringBuilder();
		
		if(element.isUpdate()){
			storeText.append("已过期");
		}else{
			storeText.append("已下载");
		}
		groupHolder.sizeText.setText(storeText.toString());
		groupHolder.progressBar.setVisibility(View.GONE);
		// The button is enabled only when an update package exists, so a finished, current row
		// shows it disabled.
		groupHolder.deleteButton.setEnabled(element.isUpdate());
		groupHolder.deleteButton.setText("下载更新");
		groupHolder.deleteButton.setOnClickListener(new ExpiredUpdateClickListener(this));
		

	}
	

}
