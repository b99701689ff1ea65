/*
 * A list adapter that shows each DataModel's name in an inflated row and shows an icon on the row
 * whose id equals selectedId. Rows are cached by position in viewCache and returned again on later
 * calls for that position. The convertView the list passes in is not used, so each position keeps
 * its own row view for the adapter's lifetime.
 */
package com.fendafen.android.base.widget.normalListview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class NormalListAdapter extends BaseAdapter{

	private Context context;
	private String selectedId;
	private List<DataModel> dataList = null;
	/**
	 * Maps a list position to its inflated row. Entries are never removed, so the map grows to one
	 * view per position that has been shown.
	 */
	private Map<Integer, View> viewCache;

	public NormalListAdapter(Context context, List<DataModel> dataList, String selectedId) {
		this.context = context;
		this.dataList = dataList;
		this.selectedId = selectedId;
		
		viewCache = new HashMap<Integer, View>();
	}

	public NormalListAdapter(Context context, List<DataModel> dataList) {
		this(context, dataList, null);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View contentView = null;// 每一条item的布局
		DataModel itemModel = dataList.get(position);

		if (viewCache.get(position) == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.normal_list_item, null);

			holder.title = (TextView) contentView.findViewById(R.id.title);
			holder.selectedIcon = (ImageView) contentView.findViewById(R.id.iv_isselected);

			contentView.setTag(holder);
			viewCache.put(position, contentView);

		} else {
			contentView = viewCache.get(position);
			holder = (ViewHolder) contentView.getTag();
		}
		
		holder.title.setText(itemModel.getName());
		// A null or empty selectedId marks no row. setSelectedId only changes the field, so rows
		// update the next time getView runs, for example after notifyDataSetChanged.
		if (!TextUtils.isEmpty(selectedId) && selectedId.equals(itemModel.getId())) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}
		
		return contentView;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

}
