/*
 * Shows a list of snapshots in the platform's two-line row: getView reuses the passed row when
 * there is one and otherwise inflates a new one, then writes the name into the first line and the
 * formatted value into the second.
 */
package com.fendafen.android.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.controller.model.CarSnapshot;

import java.util.List;

/**
 * Rows of the car snapshot: item name over its formatted value.
 */
public class CarSnapshotAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Kept by reference, so changes to the caller's list appear after notifyDataSetChanged.
	 */
	private final List<CarSnapshot> snapshots;

	public CarSnapshotAdapter(Context context, List<CarSnapshot> snapshots) {
		this.context = context;
		this.snapshots = snapshots;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return snapshots == null ? 0 : snapshots.size();
	}

	@Override
	public CarSnapshot getItem(int position) {
		return snapshots.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CarSnapshot snapshot = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(snapshot.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(snapshot.getValue());
		return convertView;
	}
}
