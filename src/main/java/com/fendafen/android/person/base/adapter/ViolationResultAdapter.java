/*
 * Lists individual violation records, each with its time, location, offence text and handled
 * status. getView inflates a row once and caches its views in a ResultViewHolder kept in the row's
 * tag. bindResultRow then fills those views from the record at that position. The list is fixed
 * when the adapter is constructed.
 */
package com.fendafen.android.person.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.base.model.ViolationResult;

import java.util.List;

public class ViolationResultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ViolationResult> results;
	
	public ViolationResultAdapter(Context context,
			List<ViolationResult> results) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.results = results;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, and getItem returns null for it.
		return this.results == null ? 0 : this.results.size();
	}
	@Override
	public Object getItem(int position) {
		return this.results == null ? null : this.results.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		if (convertView == null) {
			holder = new ResultViewHolder();
			// Inflated without a parent, so the layout root's layout parameters are ignored.
			convertView = this.inflater.inflate(R.layout.item_violate_result_list, null);
			holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
			holder.locationText = (TextView)convertView.findViewById(R.id.tv_location);
			holder.itemText = (TextView) convertView.findViewById(R.id.tv_item);
			holder.dealStatusText = (TextView)convertView.findViewById(R.id.tv_dealStatus);
			convertView.setTag(holder);
		} 
		else {
			holder = (ResultViewHolder)convertView.getTag();
		}
		
		// Runs for new and recycled rows alike, so every field and colour is rewritten on each
		// bind.
		bindResultRow(position, holder);
		return convertView;
	}
	
	private void bindResultRow(int position, ResultViewHolder holder) {
		ViolationResult result = results.get(position);
		holder.timeText.setText(result.getTime());
		holder.locationText.setText(result.getLocation());
		holder.itemText.setText(result.getItem());
		
		// Only the exact string "Y" counts as handled and is shown in green; null or any other
		// value is shown as unhandled in orange.
		if("Y".equals(result.getDealStatus())) {
			holder.dealStatusText.setText("已处理");
			// Colours are read through the context passed to the constructor.
			holder.dealStatusText.setTextColor(this.context.getResources().getColor(R.color.base_theme_color_green));
		}
		else {
			holder.dealStatusText.setText("未处理");
			holder.dealStatusText.setTextColor(this.context.getResources().getColor(R.color.base_theme_color_orange));
		}
	}

}
