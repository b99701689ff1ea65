/*
 * Feeds a ListView with offline map download entries grouped under section headers, and reports
 * which cities are in each download state. buildItems wraps each element in a type 1002 row, sorts
 * it into an unfinished or finished group, and puts a type 1001 header before each non-empty
 * group. getView inflates or reuses a view per type and hands it to applyBinder, whose binders
 * attach listeners that call back through controller and dialog. The list and dialog are captured
 * on the first getView call.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.person.offlinemap.callback.ItemActionListener;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;
import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapHistoryData;
import com.fendafen.android.person.offlinemap.ui.OfflineCityIdProvider;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapListAdapter extends BaseAdapter implements OfflineCityIdProvider{
	 /**
	  * Reset to -1 whenever refresh rebuilds the list.
	  */
	 int selectedPosition = -1;
	/**
	 * Flattened rows with headers and download items mixed. It is null when built from a null
	 * list, which getCount reports as zero rows.
	 */
	private List<OfflineBaiduMapHistoryData> items;//结果集
	
	/**
	 * Taken from the parent of the first getView call; refreshItem and visibleViewAt do nothing
	 * until it is set.
	 */
	private ListView listView;
	
	/**
	 * Receives start, pause and update requests from the row listeners; the click listeners skip
	 * their work while it is null.
	 */
	ItemActionListener controller;
	
	/**
	 * One dialog shared by every row; each prompt overwrites its message and buttons before
	 * showing it.
	 */
	ConfirmDialog dialog;
	
	public OfflineMapListAdapter(List<DXMKOLUpdateElement> elements) {
		super();
		this.items = this.buildItems(elements);
	}

	/**
	 * 则转换，将结果集转化成列表需要的展示数据
	 * */
	private List<OfflineBaiduMapHistoryData> buildItems(List<DXMKOLUpdateElement> elements){
		List<OfflineBaiduMapHistoryData> returnItems = null;
		OfflineBaiduMapHistoryData indexItem = null;
		if(elements != null){
			returnItems = new ArrayList<OfflineBaiduMapHistoryData>();
			final int length = elements.size();
			final List<OfflineBaiduMapHistoryData> complateList = new ArrayList<OfflineBaiduMapHistoryData>();
			final List<OfflineBaiduMapHistoryData> downingList = new ArrayList<OfflineBaiduMapHistoryData>();
			
			for(int eleIdx = 0; eleIdx < length; eleIdx++){
				final DXMKOLUpdateElement element = elements.get(eleIdx);
				indexItem = new OfflineBaiduMapHistoryData();
				indexItem.setType(1002);
				indexItem.setDxmkolUpdateElement(element);
				indexItem.setExpanded(false);
				// An element counts as finished when its status is 4 or its ratio is 100; for
				// example, status 3 with ratio 100 lands in the finished group.
				if(4 == element.getStatus() || 100 == element.getRatio()){
					complateList.add(indexItem);
				}else{
					downingList.add(indexItem);
				}
			}
			
			//判断正在下载是否有条目，如果有，则显示
			if(downingList.size() > 0){
				OfflineBaiduMapHistoryData downLoadingSectionItem = new OfflineBaiduMapHistoryData();
				downLoadingSectionItem.setType(1001);
				indexItem.setExpanded(false);
				downLoadingSectionItem.setSection("正在下载");
				returnItems.add(downLoadingSectionItem);
				returnItems.addAll(downingList);
			}
			
			//判断下载完成是否有条目，如果有，则显示
			if(complateList.size() > 0){
				OfflineBaiduMapHistoryData downLoadedSectionItem = new OfflineBaiduMapHistoryData();
				downLoadedSectionItem.setType(1001);
				downLoadedSectionItem.setSection("下载完成");
				returnItems.add(downLoadedSectionItem);
				returnItems.addAll(complateList);
			}
		}
		
		return returnItems;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println(""+position);
		// The first parent seen is kept as the ListView, so the adapter is meant to serve a single
		// list.
		if(listView == null){
			listView = (ListView)parent;
		}
		
		if(dialog == null){
			// The dialog needs a Context, so it is built on first use here rather than in the
			// constructor.
			dialog = new ConfirmDialogBuilder(parent.getContext()).setTitle("提示").create();
		}
		
		final int type = items.get(position).getType();

		Object holder = null;
		
		if(1002 == type){//下载列表
			// A recycled view is reused only if its tag holds the matching holder type, since
			// headers and download rows use different layouts.
			if(convertView == null || !(convertView.getTag() instanceof GroupHolder)){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_baidu_map_history_item, parent,false);
			}
			holder = convertView.getTag() instanceof GroupHolder ? convertView.getTag() : null;
			if(holder == null){
				GroupHolder groupHolder = new GroupHolder(this);
				groupHolder.nameText = (TextView)convertView.findViewById(R.id.tv_city_name);
				groupHolder.statusText = (TextView)convertView.findViewById(R.id.tv_server_size);
				groupHolder.sizeText = (TextView)convertView.findViewById(R.id.tv_current_size);
				groupHolder.arrowIcon = (ImageView)convertView.findViewById(R.id.im_expand);
				groupHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.pb_progress);
				groupHolder.childContainer = convertView.findViewById(R.id.layout_expanded);
				groupHolder.divider = convertView.findViewById(R.id.layout_collapsed);
				groupHolder.deleteButton = (Button)convertView.findViewById(R.id.bt_2);
				groupHolder.downloadButton = (Button)convertView.findViewById(R.id.bt_3);
				convertView.setTag(groupHolder);
				holder = groupHolder;
			}
		}else if(1001 == type){//状态列表
			if(convertView == null || !(convertView.getTag() instanceof SectionHolder)){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_baidu_map_history_section, parent,false);
			}
			holder = convertView.getTag() instanceof SectionHolder ? convertView.getTag() : null;
			if(holder == null){
				SectionHolder sectionHolder = new SectionHolder(this);
				sectionHolder.titleText = (TextView)convertView.findViewById(R.id.tv_section_name);
				convertView.setTag(sectionHolder);
				holder = sectionHolder;
			}
		}else{
			convertView = null;
		}
		
		bindHolder(position,holder);
		return convertView;
	}
	
	/**
	 * 配列绑定
	 * */
	private void bindHolder(final int position, Object holder){
		this.applyBinder(position,holder);
	}
	
	/**
	 * Picks a binder from the holder class and item type: download items at ratio 100 use
	 * ExpiredItemBinder and all other download items use DownloadingItemBinder. A row at 99
	 * therefore shows start or pause controls, while one at 100 shows the update button. A new
	 * binder is created on every bind.
	 */
	private void applyBinder(final int position, Object holder){
		OfflineBaiduMapHistoryData data = items.get(position);
		ViewBinder binder = null;
		
		if(holder instanceof GroupHolder && 1002 == data.getType()){
			if(100 == data.getDxmkolUpdateElement().getRatio()){
				binder = new ExpiredItemBinder(this);
			}else{
				binder = new DownloadingItemBinder(this);
			}
		}else if(holder instanceof SectionHolder && 1001 == data.getType()){
			binder = new SectionBinder(this);
		}else{
			System.out.println("-----");
		}
		
		binder.bind(items,position,holder);
	}

	/**
	 * 更新指定位置条目的下载元素
	 */
	public void updateElement(final int position, DXMKOLUpdateElement element)
	{
		// Out-of-range positions and header rows are ignored; only the item changes, so
		// refreshItem or a redraw must follow for the view to update.
		if (null != items 
				&& items.size() >  position){
			OfflineBaiduMapHistoryData data = items.get(position);
			if (1002 == data.getType())
			{
				data.setDxmkolUpdateElement(element);
			}
		}
	}
	/**
	 * 更新Item，无Item闪屏效果 ；<br/>
	 * 
	 * 防止 setSelection引起整个列表刷新带来不好的用户体验
	 */
	public void refreshItem(final int itemPosition)
	{
		if (null != items 
				&& items.size() >  itemPosition 
				&& listView != null){
			// 获取可视化区域的第一个item的下标
			final int firstIndex = listView.getFirstVisiblePosition();
			// 获取可视化区域的最后一个item的下标
			final int lastIndex = listView.getLastVisiblePosition();
			// Rows outside the visible range are skipped; getView binds them again when they
			// scroll into view.
			if ((itemPosition >= firstIndex) && (itemPosition <= lastIndex)) 
			{
				// Child views are indexed from the first visible row, so position 12 with first
				// visible position 10 is child 2.
				View itemView = listView.getChildAt(itemPosition - firstIndex);
				this.bindViewAt(itemPosition, itemView);
			}
		}
	}
	
	private void bindViewAt(final int position, final View view){
		Object holder = view.getTag();
		this.bindHolder(position, holder);
	}
	
	/**
	 * 获取相同CityId的元素位置List<br/>
	 * */
	public List<Integer> findPositions(DXMKOLUpdateElement element){
		// Returns null when items is null, otherwise the positions of every download row sharing
		// the element's city id, in list order, skipping headers.
		List<Integer> positions = null;
		if(this.items != null){
			positions = new ArrayList<Integer>();
			final int size = items.size();
			for(int i = 0; i < size; i++){
				final OfflineBaiduMapHistoryData item = items.get(i);
				if(item != null && 1002 == item.getType() && item.getDxmkolUpdateElement().getCityID() == element.getCityID()){
					positions.add(i);
				}
			}
		}
		return positions;
	}
	
	public View visibleViewAt(final int position){
		View view = null;
		if(listView != null){
			int firstIntdex = listView.getFirstVisiblePosition();
			// Only the lower bound is checked; a position past the last visible row reaches
			// getChildAt, which returns null for an index with no child.
			if(position >= firstIntdex){
				final int index = position - firstIntdex;
				view =  listView.getChildAt(index);
			}
		}
			
		return view;
	}
	
	/**
	 * 刷新整个列表
	 * */
	public void refresh(ArrayList<DXMKOLUpdateElement> elements) {
		// The list is rebuilt but the ListView is not notified here, so the caller must call
		// notifyDataSetChanged afterwards.
		this.selectedPosition = -1;
		if (this.items != null){ 
			this.items.clear(); 
		}
		this.items = this.buildItems((List) elements);
	}
	
	/**
	 * 设置行为监听器
	 * */
	public void setItemActionListener(ItemActionListener controller){
		this.controller = controller;
	}
	

	
	/**
	 * 返回已暂停（用户暂停、网络异常）且未下载完成的城市Id列表
	 * 
	 */
	@Override
	public List<Integer> getOfflineCityIds(){
		// Collects unfinished rows with no update package and status 3, 6 or 8. For example,
		// status 6 at ratio 40 is included, but status 3 at ratio 100 is not.
		final List<Integer> cityIds = new ArrayList<Integer>();
		if(items != null){
			for (int itemIdx = 0, length = items.size(); itemIdx < length; itemIdx++) {
				final OfflineBaiduMapHistoryData dxmkolUpdateElement = items.get(itemIdx);
				if (1002 == dxmkolUpdateElement
						.getType()) {
					final DXMKOLUpdateElement status = dxmkolUpdateElement
							.getDxmkolUpdateElement();
					//排除有更新包和已完成的条目
					if (!status.isUpdate()
							&& (3 == status.getStatus()
									|| 6 == status.getStatus()
									|| 8 == status.getStatus())) {
						if(status.getRatio() < 100){
							cityIds.add(status.getCityID());
						}
					}
				}
			}
		}
		
		return cityIds;
	}

	/**
	 * 返回正在下载或等待下载的城市Id列表<br/><br/>
	 */
	@Override
	public List<Integer> getDownloadingCityIds() {
		// Only statuses 1 and 2 with no update package and a ratio below 100 count.
		final List<Integer> cityIds = new ArrayList<Integer>();
		if(items != null){
			for (int itemIdx = 0, length = items.size(); itemIdx < length; itemIdx++) {
				final OfflineBaiduMapHistoryData dxmkolUpdateElement = items.get(itemIdx);
				if (1002 == dxmkolUpdateElement
						.getType()) {
					final DXMKOLUpdateElement status = dxmkolUpdateElement
							.getDxmkolUpdateElement();
					//排除有更新包和已完成的条目
					if (!status.isUpdate()
							&& (1 == status
									.getStatus()|| 2 == status
									.getStatus())) {
						if(status.getRatio() < 100){
							cityIds.add(status.getCityID());
						}
					}
				}
			}
		}
		
		return cityIds;
	}

	@Override
	public List<Integer> getUpdatableCityIds() {
		// Any download row with an update package counts, whatever its status or ratio.
		final List<Integer> cityIds = new ArrayList<Integer>();
		if(items != null){
			for (int itemIdx = 0, length = items.size(); itemIdx < length; itemIdx++) {
				final OfflineBaiduMapHistoryData dxmkolUpdateElement = items.get(itemIdx);
				if (1002 == dxmkolUpdateElement
						.getType()) {
					final DXMKOLUpdateElement status = dxmkolUpdateElement
							.getDxmkolUpdateElement();
					//只返回有更新包的条目
					if (status.isUpdate()) {
						cityIds.add(status.getCityID());
					}
				}
			}
		}
		
		return cityIds;
	}

	public List<Integer> getFailedCityIds() {
		// Same as getOfflineCityIds without status 3, so only statuses 6 and 8 with no update
		// package and a ratio below 100 are returned.
		final List<Integer> cityIds = new ArrayList<Integer>();
		if(items != null){
			for (int itemIdx = 0, length = items.size(); itemIdx < length; itemIdx++) {
				final OfflineBaiduMapHistoryData dxmkolUpdateElement = items.get(itemIdx);
				if (1002 == dxmkolUpdateElement
						.getType()) {
					final DXMKOLUpdateElement status = dxmkolUpdateElement
							.getDxmkolUpdateElement();
					//排除有更新包和已完成的条目
					if (!status.isUpdate()
							&& (8 == status
									.getStatus()|| 6 == status
									.getStatus())){
						if(status.getRatio() < 100){
							cityIds.add(status.getCityID());
						}
						
					}
				}
			}
		}
		
		return cityIds;
	}

}
