/*
 * Filters ViolationCityAdapter's cities by a typed string. performFiltering, which Android runs on
 * a worker thread, collects the matches; publishResults, run on the UI thread, stores them in the
 * adapter and refreshes the list.
 */
package com.fendafen.android.person.base.adapter;

import android.widget.Filter;

import com.fendafen.android.person.base.model.ViolationCity;

import java.util.ArrayList;

class ViolationCityFilter extends Filter {
	final ViolationCityAdapter adapter;

	ViolationCityFilter(ViolationCityAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/* (non-Javadoc)
	 * @see android.widget.Filter#publishResults(java.lang.CharSequence, android.widget.Filter.FilterResults)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The new list replaces the old even when it is empty, so the adapter's count is already
		// zero when the list is invalidated.
		adapter.filteredCities = (ArrayList<ViolationCity>) results.values;
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// The query and both pinyin strings are upper-cased, so pinyin matching ignores case,
		// while the city name is compared as stored. An empty query matches every city, since
		// indexOf("") is 0.
		constraint = constraint.toString().toUpperCase();
		FilterResults result = new FilterResults();
		ArrayList<ViolationCity> filterList = new ArrayList<ViolationCity>();
		// A null or empty source gives an empty result with count 0.
		if (adapter.cities != null && adapter.cities.size() != 0) {
			for (ViolationCity city : adapter.cities) {
				if (city.getAllFirstPY().toUpperCase().indexOf(constraint.toString()) > -1
						|| city.getAllPY().toUpperCase().indexOf(constraint.toString()) > -1
						|| city.getCityName().indexOf(constraint.toString()) > -1) {
					filterList.add(city);
				}
			}
		}
		result.values = filterList;
		result.count = filterList.size();
		return result;
	}

}
