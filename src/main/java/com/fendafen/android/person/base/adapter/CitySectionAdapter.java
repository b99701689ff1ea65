/*
 * Feeds a ListView of cities grouped under section titles. It draws a title strip on the first row
 * of each group and fills a pinned header that stays at the top while scrolling. A flat row
 * position is mapped to its section by a binary search over sectionPositions, then to an entry in
 * that section's list in citiesByGroup by subtracting the section's start. The row count comes
 * from cities, so its size must equal the grouped lists' total, and sectionPositions must be
 * ascending. getView records the parent ListView, which isFirstChildHeader reads when onScroll
 * asks PinnedHeaderListView to redraw.
 */
package com.fendafen.android.person.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.view.PinnedHeaderAdapter;
import com.fendafen.android.person.base.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 此类为ListView适配器类 实现PinnedHeaderAdapter主要是设置置顶布局item
 * 
 */
public class CitySectionAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {

	/**
	 * Set from the parent on each getView call; it is null until the first row is drawn, and until
	 * then isFirstChildHeader returns false.
	 */
	private ListView listView;
	private LayoutInflater inflater;

	private List<City> cities;
	private List<String> sectionTitles;
	/**
	 * The flat position where each section starts, index-aligned with sectionTitles; it must be
	 * sorted ascending for the binary search in getSectionForPosition.
	 */
	private List<Integer> sectionPositions;
	/**
	 * Keyed by section title; each list holds that section's cities in display order.
	 */
	private Map<String, List<City>> citiesByGroup;

	@Override
	public Object getItem(int position) {
		return this.getCityAt(position);
	}

	/**
	 * Stores the caller's collections without copying; all four must describe the same rows for
	 * the position arithmetic to line up.
	 */
	public CitySectionAdapter(Context con, List<City> listCity,
			Map<String, List<City>> groupedCities, List<String> groupTitles,
			List<Integer> groupPositions) {
		this.inflater = LayoutInflater.from(con);

		this.cities = listCity;
		this.citiesByGroup = groupedCities;
		this.sectionTitles = groupTitles;
		this.sectionPositions = groupPositions;
	}

	@Override
	public int getCount() {
		return this.cities.size();
	}

	/**
	 * With starts [0, 3, 7], position 5 falls in section 1, which starts at 3, so the result is
	 * entry 2 of the list stored under the second title.
	 */
	public City getCityAt(int position) {
		int section = this.getSectionForPosition(position);
		int hSectionPosition = this.getPositionForSection(section);
		int cityIndex = position - hSectionPosition;
		return this.citiesByGroup.get(this.sectionTitles.get(section)).get(
				cityIndex);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Remembered for isFirstChildHeader, which inspects the list's first laid-out child.
		this.listView = (ListView) arg2;
		View rowView = convertView;
		int section = this.getSectionForPosition(position);

		City city = null;

		if (convertView == null) {
			rowView = inflater.inflate(R.layout.weather_select_city_item, null);
		}
		TextView tvGroupName = (TextView) rowView
				.findViewById(R.id.group_title);
		TextView tvCityName = (TextView) rowView.findViewById(R.id.column_title);
		// Only the row that opens a section shows the divider and title; other rows hide both with
		// GONE, so a recycled row keeps no stale title.
		if (this.getPositionForSection(section) == position) {
			rowView.findViewById(R.id.divider1).setVisibility(View.VISIBLE);
			tvGroupName.setVisibility(View.VISIBLE);
			tvGroupName.setText(this.sectionTitles.get(section));
		} else {
			rowView.findViewById(R.id.divider1).setVisibility(View.GONE);
			tvGroupName.setVisibility(View.GONE);
		}

		// 配置城市item的文字显示
		city = this.citiesByGroup.get(this.sectionTitles.get(section)).get(
				position - this.getPositionForSection(section));
		tvCityName.setText(city.getCity());

		return rowView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Each scroll passes the first visible position so the pinned header can update; list
		// types other than PinnedHeaderListView are ignored.
		if (view instanceof PinnedHeaderListView) {

			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	/**
	 * Returns 0 to hide the header, 1 to show it, and 2 when the row is the last of its section,
	 * so the next title pushes the header up. With starts [0, 3, 7], position 2 gives 2 because
	 * section 1 starts at 3. Position 8 gives 1 because section 3 has no start and yields -1.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		if (this.isFirstChildHeader()) {// 如果首个条目是置顶布局时，这里返回为隐藏状态
			return 0;
		} else {
			if (position < 0 || position >= this.getCount()) {
				return 0;
			}

			int section = this.getSectionForPosition(position) + 1;

			// Need to move the HeaderNodataBg if the next section is at the
			// bottom of
			// the section currently visible

			int nextSectionPosition = this.getPositionForSection(section);
			if (nextSectionPosition != -1
					&& position == nextSectionPosition - 1) {
				return 2; // 被下一组推上去
			}

			// Otherwise we just need to draw the top of the HeaderNodataBg
			return 1; // 可见
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {

		// The title belongs to the section that owns the position the list reports as first
		// visible.
		int section = this.getSectionForPosition(position);
		String title = (String) this.getSections()[section];

		TextView tvGroupName = ((TextView) header
				.findViewById(R.id.group_title));
		tvGroupName.setText(title);

	}

	@Override
	public Object[] getSections() {
		return this.sectionTitles.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= this.sectionPositions.size()) {
			return -1;
		}
		return this.sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= this.getCount()) {
			return -1;
		}
		// Section starts are boxed Integers compared as Comparable. A hit returns the section that
		// starts there. A miss returns -(insertion point)-1, which -index-2 turns into the section
		// before the insertion point: with starts [0, 3, 7], position 5 misses with -3 and maps to
		// 1.
		int index = Arrays.binarySearch(this.sectionPositions.toArray(),
				position);
		return index >= 0 ? index : -index - 2;
	}

	/**
	 * True only when the list's first laid-out child carries the "headerItem" tag.
	 */
	public boolean isFirstChildHeader() {
		if (null != this.listView) {
			View v = this.listView.getChildAt(0);
			if (v.getTag() == null || !"headerItem".equals(v.getTag())) {
				return false;
			}
			return true;
		}
		return false;
	}
}
