/*
 * Fills the fields every download row shares before a subclass adds its status-specific text and
 * button, and keeps the adapter that created the binder. Both buttons receive the row's element as
 * their tag, which the click listeners later read back with getTag.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;
import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapHistoryData;
import com.fendafen.android.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 状态抽象
 * */
abstract class BaseItemBinder implements ViewBinder{

	final OfflineMapListAdapter adapter;
	
	BaseItemBinder(OfflineMapListAdapter adapter){
		this.adapter = adapter;
	}
	

	/**
	 * Expects holder to be a GroupHolder and position to index a download item in items, since the
	 * cast and getDxmkolUpdateElement rely on both.
	 */
	protected void bindCommon(List<OfflineBaiduMapHistoryData> items, final int position, Object holder){
		GroupHolder groupHolder = (GroupHolder)holder;
		
		final OfflineBaiduMapHistoryData item = items.get(position);
		final DXMKOLUpdateElement element = item.getDxmkolUpdateElement();
		
		groupHolder.nameText.setText(element.getCityName());
		
		double size = DensityUtil.bytesToMb(element.getServersize());
		// Example: a converted size of 12.34 formats as 12.3 and is shown as 12.3MB, with the
		// update-package prefix in front when isUpdate is true.
		String servSizeStr = (element.isUpdate() ? "有更新包" : "")+(new DecimalFormat("0.0").format(size)); 
		
		boolean expand = item.isExpanded();
		if (expand) {
			groupHolder.childContainer.setVisibility(View.VISIBLE);
		}else{
			groupHolder.childContainer.setVisibility(View.GONE);
		}
		//设置初始绑定变量
		groupHolder.statusText.setText(servSizeStr+"MB");
		groupHolder.deleteButton.setTag(element);
		groupHolder.downloadButton.setTag(element);
		
		final int ratio = element.getRatio();
		groupHolder.progressBar.setMax(100);
		groupHolder.progressBar.setProgress(ratio);
		
		groupHolder.arrowIcon.setImageResource(expand ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
		groupHolder.downloadButton.setText("删除");

		// Both listeners capture the position at bind time, so the row must be bound again if
		// items shift.
		groupHolder.downloadButton.setOnClickListener(new DeleteClickListener(this, position));
		groupHolder.divider.setOnClickListener(new ExpandClickListener(this,item, groupHolder,position,items));
	}
}
