/*
 * Shows a list of cars as rows with plate, series, insurance and binding labels and a default
 * toggle. Rows are recycled through ViewHolder tags. Every bind attaches fresh CarClickListener
 * instances, so plate and default clicks carry the row's current car to the listener set by
 * setListener.
 */
package com.fendafen.android.person.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendafen.android.R;
import com.fendafen.android.base.http.model.CarInfo;

import java.util.List;

public class CarListAdapter extends BaseAdapter {

	private Context context;

	private List<CarInfo> cars;

	/**
	 * Package-visible so CarClickListener can read it at click time; while it is null, clicks are
	 * ignored.
	 */
	CarActionListener listener;

	public CarListAdapter(Context context, List<CarInfo> cars) {
		this.context = context;
		this.cars = cars;
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when setCars replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarInfo car = cars.get(position);
		ViewHolder holder = null;
		// View lookups are done and cached only for a newly inflated row; a recycled row reuses
		// its tagged holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_account_carlist, null);
			holder.carNoView = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.defaultToggle = (ToggleButton) convertView.findViewById(R.id.tb_default);
			holder.seriesView = (TextView) convertView.findViewById(R.id.tv_series);
			holder.insuranceView = (TextView) convertView.findViewById(R.id.tv_insurance);
			holder.bindView = (TextView) convertView.findViewById(R.id.tv_bind);
			holder.defaultLayout = convertView.findViewById(R.id.ll_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.carNoView.setText(car.getCarNo());
		holder.defaultToggle.setChecked(car.getDefaultFlag() == 1);
		holder.seriesView.setText(car.getSeriesName());
		holder.insuranceView.setText(car.getVerifiedFlag() == 1 ? "已购险" : "未购险");
		holder.bindView.setText(car.getBindingFlag() == 1 ? "已绑定" : "未绑定");

		// A checked toggle is disabled so the current default cannot be unchecked from the row;
		// both states are set on every bind because a recycled row keeps the previous state.
		if (holder.defaultToggle.isChecked()) {
			holder.defaultToggle.setEnabled(false);
		} else {
			holder.defaultToggle.setEnabled(true);
		}

		// Listeners are replaced on each bind; otherwise a recycled row would report the car it
		// showed before.
		holder.carNoView.setOnClickListener(new CarClickListener(this, car));
		holder.defaultLayout.setOnClickListener(new CarClickListener(this, car));

		return convertView;
	}

	/**
	 * getCount calls size on this list, so it must not be null; notifyDataSetChanged redraws the
	 * rows.
	 */
	public void setCars(List<CarInfo> cars) {
		this.cars = cars;
		notifyDataSetChanged();
	}

	public void setListener(CarActionListener listener) {
		this.listener = listener;
	}
}
