/*
 * Binds download rows whose ratio is not 100: after the shared fields it writes a status label
 * into sizeText and sets up deleteButton as the action button. Elements with an update package get
 * an expired label and an update button handled by DownloadingClickListener. All others get a
 * progress label and a start or pause button handled by DownloadButtonListener.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;

import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;
import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapHistoryData;

import java.util.List;

/**
 * 正在下載Item处理
 * */
class DownloadingItemBinder extends BaseItemBinder{

	/**
	 * Same adapter the base class keeps; the listeners read controller and dialog from it.
	 */
	final OfflineMapListAdapter adapter;

	DownloadingItemBinder(OfflineMapListAdapter adapter) {
		super(adapter);
		this.adapter = adapter;
	}

	@Override
	public void bind(List<OfflineBaiduMapHistoryData> items, int position,
			Object holder) {
		bindCommon(items, position, holder);
		GroupHolder groupHolder = (GroupHolder)holder;
		final DXMKOLUpdateElement element = items.get(position).getDxmkolUpdateElement();
		final int ratio = element.getRatio();
		final int status = element.getStatus();
		
		StringBuilder storeText = new StringBuilder();
		//根据是否有更新包来修改显示
		if(element.isUpdate()){
			storeText.append("已过期");
			groupHolder.sizeText.setText(storeText.toString());
			groupHolder.progressBar.setVisibility(View.VISIBLE);
			groupHolder.deleteButton.setEnabled(true);
			groupHolder.deleteButton.setText("下载更新");
			groupHolder.deleteButton.setOnClickListener(new DownloadingClickListener(this));
		}else{
			if(1 == status){
				if(100 == ratio){
					storeText.append("已下载");
				}else{
					// Example: status 1 at ratio 42 reads 正在下载42%, while status 1 at ratio 100
					// reads 已下载.
					storeText.append("正在下载" + ratio + "%");
				}
			}else if(2 == status){
				storeText.append("等待下载");
			}else if(3 == status){
				storeText.append("已暂停"+ratio+"%");
			}else{
				// Statuses 5 to 8 name a failure cause; any other value gets no cause, only the
				// paused suffix appended below.
				switch (status) {
				case 5:
					storeText.append("校验失败");
					break;
				case 6:
					storeText.append("网络异常");
					break;
				case 7:
					storeText.append("读写异常");
					break;
				case 8:
					storeText.append("wifi网络异常");
					break;
				}
				storeText.append(",已暂停");
			}
			groupHolder.sizeText.setText(storeText.toString());
			groupHolder.progressBar.setVisibility(View.VISIBLE);
			groupHolder.deleteButton.setEnabled(true);
			// Paused status 3 and every status other than 1 or 2 show a start label; 1 and 2 show
			// a pause label.
			if(3 == status){
				groupHolder.deleteButton.setText("开始下载");
			}else if(1 == status){
				groupHolder.deleteButton.setText("暂停下载");
			}else if(2 == status){
				groupHolder.deleteButton.setText("暂停下载");
			}else{
				groupHolder.deleteButton.setText("开始下载");
			}
			
			// The listener keeps this bind-time status to decide whether a network check is needed
			// before acting.
			groupHolder.deleteButton.setOnClickListener(new DownloadButtonListener(this,status));
		}
		
	}

}
