/*
 * Shows search matches from a list of violation-query cities, each row giving the province and the
 * city name. Rows come only from filteredCities, which starts empty and is replaced by
 * ViolationCityFilter, so the list is blank until a filter runs. The filter reads the full list
 * through the package-private cities field.
 */
package com.fendafen.android.person.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.base.model.ViolationCity;

import java.util.ArrayList;
import java.util.List;

public class ViolationCityAdapter extends BaseAdapter implements Filterable{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The full list the filter searches; it is never shown directly.
	 */
	List<ViolationCity> cities;
	/**
	 * Replaced as a whole by ViolationCityFilter.publishResults; the count and every row come from
	 * this list.
	 */
	List<ViolationCity> filteredCities;
	
	public ViolationCityAdapter(Context con, List<ViolationCity> list) {
		this.context = con;
		this.cities = list;
		this.filteredCities = new ArrayList<ViolationCity>();
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return this.filteredCities.size();
	}

	public ViolationCity getFilteredCity(int position) {
		return this.filteredCities.get(position);
	}

	@Override
	public Object getItem(int position) {
		return this.getFilteredCity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View rowView = convertView;

		if (convertView == null) {
			// Inflated without a parent, so the layout root's layout parameters are ignored; it
			// shares the same row layout as SearchCityAdapter.
			rowView = inflater.inflate(R.layout.weather_search_city_item, null);
		}
		TextView textSearchProvCity = (TextView) rowView.findViewById(R.id.search_province);
		TextView textSearchCityName = (TextView) rowView.findViewById(R.id.column_title);
		textSearchProvCity.setText(this.filteredCities.get(position).getProvince());
		textSearchCityName.setText(this.filteredCities.get(position).getCityName());
		return rowView;
	}

	/*
	 * @see android.widget.Filterable#getFilter()
	 */
	@Override
	public Filter getFilter() {
		// Returns a fresh filter on each call, bound to this adapter so it can write its matches
		// back.
		return new ViolationCityFilter(this);
	}

}
