/*
 * Supplies list rows from a caller-owned list of InsuranceType, showing one title per row. A row
 * is inflated only when no recycled view is offered. A ViewHolder stored in the view's tag caches
 * the title TextView, so a recycled row skips the lookup.
 */
package com.fendafen.android.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.insurance.model.InsuranceType;

import java.util.List;

public class InsuranceTypeAdapter extends BaseAdapter {
	
	private Context context;
	private List<InsuranceType> insuranceTypes;
	
	public InsuranceTypeAdapter(Context c, List<InsuranceType> types){
		this.context = c;
		this.insuranceTypes = types;
	}
	
	@Override
	public int getCount() {
		// The size is read live from the shared list on each call, not cached.
		return this.insuranceTypes.size();
	}

	@Override
	public Object getItem(int i) {
		return this.getItemAt(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return i;
	}

	public InsuranceType getItemAt(int i){
		return this.insuranceTypes.get(i);
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder vh;
		// A null view means there is no recycled row; otherwise the tag set on first inflation
		// already holds the holder.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_insurancetype, null);
			vh = new ViewHolder();
			vh.titleView = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		InsuranceType type = this.getItemAt(i);
		vh.titleView.setText(type.getTitle());
		return view;
	}

}
